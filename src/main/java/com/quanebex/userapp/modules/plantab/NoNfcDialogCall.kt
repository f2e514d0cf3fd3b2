/*
 * Captures a visibility flag and a dismiss callback, then forwards both to ShowNoNfcDialog when
 * invoked.
 */
package com.quanebex.userapp.modules.plantab

import androidx.compose.runtime.Composable

private class NoNfcDialogCall(
    private val visible: Boolean,
    private val onDismiss: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        ShowNoNfcDialog(visible, onDismiss)
    }
}
