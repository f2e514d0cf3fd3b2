/*
 * Builds a single-thread coroutine dispatcher whose daemon thread raises its own Android priority
 * before running work. If setting the priority throws, the error is logged as a warning and the
 * thread still runs.
 */
package com.twilio.util

import android.os.Process
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

private fun setThreadPriority(priority: Int) {
    try {
        Process.setThreadPriority(priority)
    } catch (e: Throwable) {
        TwilioLogger.getLogger("setThreadPriority")
            .w("Exception in Process.setThreadPriority($priority)", e)
    }
}

/**
 * Similar to `newSingleThreadContext` but runs on a daemon thread with Android thread priority
 * `THREAD_PRIORITY_MORE_FAVORABLE`.
 */
fun newSingleThreadCoroutineContext(name: String): CoroutineDispatcher =
    Executors.newSingleThreadScheduledExecutor { runnable ->
        Thread(
            {
                setThreadPriority(Process.THREAD_PRIORITY_MORE_FAVORABLE)
                runnable.run()
            },
            name
        ).apply {
            // As a daemon, this thread does not keep the JVM process alive.
            isDaemon = true
        }
    }.asCoroutineDispatcher()
