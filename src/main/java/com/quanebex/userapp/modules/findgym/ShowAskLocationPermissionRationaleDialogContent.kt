/*
 * Wraps ShowAskLocationPermissionRationaleDialog in a composable function object, passing its
 * confirm and dismiss callbacks through unchanged.
 */
package com.quanebex.userapp.modules.findgym

import androidx.compose.runtime.Composable

internal class ShowAskLocationPermissionRationaleDialogContent(
    private val onConfirm: () -> Unit,
    private val onDismiss: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ShowAskLocationPermissionRationaleDialog(
            onConfirm = onConfirm,
            onDismiss = onDismiss,
        )
    }
}
