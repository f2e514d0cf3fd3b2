/*
 * Draws the shared alert dialog with the unknown-error text and a close button while the caller
 * says it is visible.
 */
package com.quanebex.userapp.modules.evolt.components

import androidx.compose.runtime.Composable
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.components.CommonAlertDialogRes

/** The unknown-error popup, shown while isVisible; closing or dismissing it calls onCloseOrDismiss. */
@Composable
fun showGenericErrorPopup(onCloseOrDismiss: () -> Unit = {}, isVisible: Boolean = false) {
    // Hiding is up to the caller, because nothing here clears isVisible.
    if (isVisible) {
        CommonAlertDialogRes(
            message = R.string.error_unknown,
            confirmText = R.string.close,
            onConfirm = onCloseOrDismiss,
            onDismiss = onCloseOrDismiss,
        )
    }
}
