/*
 * Turns Sentinels.NullObject events into a snackbar with the unknown-error string; other Sentinels
 * values are ignored.
 */
package com.quanebex.userapp.modules.coaching.personal

import android.content.Context
import androidx.compose.material.SnackbarHostState
import com.quanebex.userapp.R
import app.availability.Sentinels
import kotlinx.coroutines.flow.FlowCollector

// Collector that shows a snackbar for error events.
class ErrorSnackbarCollector(
    private val snackbarState: SnackbarHostState,
    private val context: Context,
) : FlowCollector<Sentinels> {
    override suspend fun emit(value: Sentinels) {
        when (value) {
            is Sentinels.NullObject -> {
                val errorMessage = context.resources.getString(R.string.error_unknown)
                // showSnackbar suspends until the snackbar is dismissed, so the next event is not
                // collected before then.
                snackbarState.showSnackbar(errorMessage)
            }
        }
    }
}
