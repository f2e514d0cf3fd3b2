/*
 * Forwards each value from the view model's errors flow to an ErrorSnackbarCollector until the
 * flow completes or the calling coroutine is cancelled.
 */
package com.quanebex.userapp.modules.coaching.classdetails

import android.content.Context
import androidx.compose.material.SnackbarHostState

/**
 * Observes only [ClassDetailsViewModel.errors] and shows a localized snackbar.
 */
internal suspend fun collectClassDetailsErrors(
    viewModel: ClassDetailsViewModel,
    snackbarHostState: SnackbarHostState,
    context: Context
) {
    viewModel.errors.collect(
        ErrorSnackbarCollector(
            snackbarHostState = snackbarHostState,
            context = context
        )
    )
}
