/*
 * Collects the view model's uiEvents in a SnackbarCollector built from the given host state and
 * resources, so results become snackbar messages.
 */
package com.quanebex.userapp.modules.digitalkey

import android.content.res.Resources
import androidx.compose.material.SnackbarHostState

internal class AddDigitalKeyScreenEffect(private val viewModel: AddPassViewModel,
                                         private val snackbarHostState: SnackbarHostState,
                                         private val resources: Resources) {
    /**
     * Suspends until uiEvents completes or the calling coroutine is cancelled.
     */
    suspend operator fun invoke() {
        viewModel.uiEvents.collect(SnackbarCollector(snackbarHostState, resources))
    }
}
