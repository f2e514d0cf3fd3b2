/*
 * Turns a throwable into an RxJava single that fails with it. The single moves to the Android
 * main-thread scheduler only when invoked off the main looper. A null error throws
 * NullPointerException at once instead of being wrapped.
 */
package com.quanebex.userapp.modules.oblania.components.kotlin

import android.os.Looper

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.single.SingleError as ErrorSingle

/**
 * Wraps the error in a failing single that is observed on the main thread, unless the caller is already on it.
 */
internal object ObserveOnMainThreadIfNotAlreadyError : Function1<Throwable?, Any?> {
    override fun invoke(p1: Throwable?): Any? {
        val it = p1
        if (Looper.myLooper() != Looper.getMainLooper()) {
            if (it == null) {
                throw NullPointerException("exception is null")
            }

            // The callable hands back the same throwable to every subscriber when it subscribes.
            val single = ErrorSingle<Any>(Functions.justCallable(it))
            val scheduler = AndroidSchedulers.mainThread()
            if (scheduler == null) {
                throw NullPointerException("scheduler == null")
            }
            return single.observeOn(scheduler)
        }

        if (it == null) {
            throw NullPointerException("exception is null")
        }

        // On the main thread no observeOn is added, so the error reaches the subscriber on the
        // thread that subscribes.
        return ErrorSingle<Any>(Functions.justCallable(it))
    }
}
