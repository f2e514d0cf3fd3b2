/*
 * Wraps ShowAskFineLocationPermissionDialog in a composable function object, passing its confirm
 * and dismiss callbacks through unchanged.
 */
package com.quanebex.userapp.modules.findgym

import androidx.compose.runtime.Composable

internal class ShowAskFineLocationPermissionDialogContent(
    private val onConfirm: () -> Unit,
    private val onDismiss: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ShowAskFineLocationPermissionDialog(
            onConfirm = onConfirm,
            onDismiss = onDismiss,
        )
    }
}
