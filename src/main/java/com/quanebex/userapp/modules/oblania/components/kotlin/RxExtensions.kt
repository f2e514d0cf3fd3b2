/*
 * Turns each item into the Single cast from ObserveOnMainThreadIfNotAlreadyItem, concatenated so
 * items keep their order, and replaces an upstream error with the Single cast from
 * ObserveOnMainThreadIfNotAlreadyError.
 */
package com.quanebex.userapp.modules.oblania.components.kotlin

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.functions.Function

@Suppress("UNCHECKED_CAST")
fun <T : Any> Observable<T>.observeOnMainThreadIfNotAlready(): Observable<T> =
    concatMapSingle { item -> ObserveOnMainThreadIfNotAlreadyItem(item) as Single<T> }
        .onErrorResumeNext(Function<Throwable, ObservableSource<T>> { error ->
            (ObserveOnMainThreadIfNotAlreadyError(error) as Single<T>).toObservable()
        })
