/*
 * Wraps ShowAskLocationPermissionExplanationDialog in a composable function object, passing the
 * view model and the dismiss callback through unchanged.
 */
package com.quanebex.userapp.modules.findgym

import androidx.compose.runtime.Composable

internal class ShowAskLocationPermissionExplanationDialogContent(
    private val model: FindGymViewModel,
    private val onDismiss: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ShowAskLocationPermissionExplanationDialog(
            model = model,
            onDismiss = onDismiss,
        )
    }
}
