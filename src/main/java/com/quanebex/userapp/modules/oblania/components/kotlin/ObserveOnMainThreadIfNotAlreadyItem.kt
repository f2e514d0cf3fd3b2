package com.quanebex.userapp.modules.oblania.components.kotlin

import android.os.Looper

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.operators.single.SingleJust as JustSingle

/**
 * Wraps the item in a single that is observed on the main thread, unless the caller is already on it.
 */
internal object ObserveOnMainThreadIfNotAlreadyItem : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val it = p1
        // The main-thread check uses looper identity, so any thread without a looper (myLooper
        // returns null) also takes the observeOn path.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            if (it == null) {
                // A null item fails at once rather than producing a single.
                throw NullPointerException("item is null")
            }

            val single = JustSingle(it)
            val scheduler = AndroidSchedulers.mainThread()
            if (scheduler == null) {
                throw NullPointerException("scheduler == null")
            }
            return single.observeOn(scheduler)
        }

        if (it == null) {
            throw NullPointerException("item is null")
        }

        return JustSingle(it)
    }
}
