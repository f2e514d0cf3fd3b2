/*
 * Turns error sentinels from a flow into snackbars. The flow calls emit once per value, in order.
 */
package com.quanebex.userapp.modules.coaching.classdetails

import android.content.Context
import androidx.compose.material.SnackbarHostState
import app.availability.Sentinels
import com.quanebex.userapp.R
import kotlinx.coroutines.flow.FlowCollector

internal class ErrorSnackbarCollector(
    private val snackbarHostState: SnackbarHostState,
    private val context: Context
) : FlowCollector<Sentinels> {
    /**
     * Only Sentinels.NullObject maps to a message, and other values show nothing. showSnackbar
     * suspends until the snackbar is dismissed, so later errors wait.
     */
    override suspend fun emit(value: Sentinels) {
        val res = context.resources
        when (value) {
            is Sentinels.NullObject -> snackbarHostState.showSnackbar(res.getString(R.string.error_unknown))
        }
    }
}
