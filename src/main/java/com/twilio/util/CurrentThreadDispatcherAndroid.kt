/*
 * Returns a dispatcher for the calling thread's Looper, falling back to Dispatchers.Main when the
 * thread has no Looper.
 */
package com.twilio.util

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.android.asCoroutineDispatcher

fun currentThreadDispatcher(): CoroutineDispatcher =
    when (val thread = Looper.myLooper()) {
        null -> Dispatchers.Main
        else -> Handler(thread).asCoroutineDispatcher(null)
    }
