/*
 * Builds a suspend callback that adjusts a shared Ref.IntRef after each attempt, so the caller
 * sees the new count through the same reference.
 */
package com.quanebex.userapp.modules.onboarding.presentation

import com.norvorio.programenginesdk.data.repository.Result2
import io.ktor.client.network.sockets.ConnectTimeoutException
import io.ktor.client.plugins.HttpRequestTimeoutException
import kotlin.jvm.internal.Ref

// Timeouts and a disabled result count the counter down; any other outcome sets it to zero
internal fun updateRetryCounter(retryCounter: Ref.IntRef): suspend (Result2<Boolean>) -> Unit = { result ->
    if (result is Result2.Failure) {
        // Only request and connect timeouts count as retryable; any other error stops retries.
        val throwable = result.exception
        if (
            throwable !is HttpRequestTimeoutException
            && throwable !is ConnectTimeoutException
        ) {
            // Zero ends retrying.
            retryCounter.element = 0
        } else {
            // Example: starting at 3, two timeouts and then Success(false) bring it to 0 one step
            // at a time; a Result2 that is neither Failure nor Success leaves it unchanged.
            retryCounter.element--
        }
    } else if (result is Result2.Success) {
        // A true result means the plan data is ready, so retries stop; false means try again.
        if (result.data) {
            retryCounter.element = 0
        } else {
            retryCounter.element--
        }
    }
}
