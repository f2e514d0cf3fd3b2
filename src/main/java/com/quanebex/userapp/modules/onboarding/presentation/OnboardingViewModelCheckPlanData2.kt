package com.quanebex.userapp.modules.onboarding.presentation

import com.norvorio.programenginesdk.data.repository.RepositoryResult
import io.ktor.client.network.sockets.ConnectTimeoutException
import io.ktor.client.plugins.HttpRequestTimeoutException
import kotlin.jvm.internal.Ref

// Timeouts and a disabled result count the counter down; any other outcome sets it to zero
internal fun updateRetryCounter(retryCounter: Ref.IntRef): suspend (RepositoryResult<Boolean>) -> Unit = { result ->
    if (result is RepositoryResult.Failure) {
        // Only request and connect timeouts count as retryable; any other error stops retries.
        val throwable = result.error
        if (
            throwable !is HttpRequestTimeoutException
            && throwable !is ConnectTimeoutException
        ) {
            // Zero ends retrying.
            retryCounter.element = 0
        } else {
            retryCounter.element--
        }
    } else if (result is RepositoryResult.Success) {
        // A true result means the plan data is ready, so retries stop; false means try again.
        if (result.data) {
            retryCounter.element = 0
        } else {
            retryCounter.element--
        }
    }
}
