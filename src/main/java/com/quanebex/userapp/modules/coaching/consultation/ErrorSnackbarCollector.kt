/*
 * Collects a flow of Sentinels values and shows the unknown-error string in the given snackbar
 * host when a NullObject value arrives.
 */
package com.quanebex.userapp.modules.coaching.consultation

import android.content.Context
import androidx.compose.material.SnackbarHostState
import app.availability.Sentinels
import com.quanebex.userapp.R
import kotlinx.coroutines.flow.FlowCollector

class ErrorSnackbarCollector(
    private val snackbarState: SnackbarHostState,
    private val context: Context): FlowCollector<Sentinels> {
    override suspend fun emit(value: Sentinels) {
        // Any other Sentinels value is ignored; showSnackbar suspends until dismissal, which
        // delays the next emission.
        when(value) {
            is Sentinels.NullObject -> {
                snackbarState.showSnackbar(context.resources.getString(R.string.error_unknown))
            }
        }
    }

}
