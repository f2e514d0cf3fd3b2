/*
 * Closes a coroutine context that is Closeable or h_2; any other context is left open and only a
 * debug message is logged.
 */
package com.twilio.util

import java.io.Closeable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.h_2

fun shutdown(context: CoroutineContext) {
    if (context is Closeable) {
        context.close()
    } else if (context is h_2) {
        context.close()
    } else {
        context.logger.d("coroutine context [$context] is not closeable")
    }
}
