/*
 * A flow collector that turns add-pass results into snackbar messages, using text from string
 * resources.
 */
package com.quanebex.userapp.modules.digitalkey

import android.content.res.Resources
import androidx.compose.material.SnackbarHostState
import com.quanebex.userapp.R
import kotlinx.coroutines.flow.FlowCollector

class SnackbarCollector<T>(
    private val snackbarHostState: SnackbarHostState,
    private val resources: Resources,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Only Failure and Cancellation show a snackbar; any other value, including null, is
        // ignored.
        when (value) {
            is AddPassViewModel.AddPassResult.Failure -> {
                // showSnackbar suspends until the message is dismissed, so the next value waits.
                snackbarHostState.showSnackbar(resources.getString(R.string.error_unknown))
            }
            is AddPassViewModel.AddPassResult.Cancellation -> {
                snackbarHostState.showSnackbar(resources.getString(R.string.add_pass_has_been_canceled))
            }
        }
    }
}
