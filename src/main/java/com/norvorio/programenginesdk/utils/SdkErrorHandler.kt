package com.norvorio.programenginesdk.utils

import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.norvorio.programenginesdk.config.LocalizationKey
import com.norvorio.programenginesdk.theme.AppTheme
import com.norvorio.programenginesdk.theme.LocalSdkStrings
import com.norvorio.programenginesdk.theme.localizedString
import ui.DialogContent

/**
 * Implements DialogContent as a Material alert. Null title or body falls back to localized default
 * text, and each button appears only when its callback is non-null.
 */
class SdkErrorHandler : DialogContent {

    @Composable
    override fun show(
        title: String?,
        body: String?,
        onDismiss: (() -> Unit)?,
        onRetry: (() -> Unit)?
    ) {
        // Wrapped in AppTheme so the dialog and the localized strings resolve against the SDK
        // theme.
        AppTheme {
            // Tapping outside or pressing back calls onDismiss when given. With a null onDismiss
            // the request does nothing and the dialog stays open.
            AlertDialog(
                onDismissRequest = { onDismiss?.invoke() },
                confirmButton = {
                    if (onRetry != null) {
                        Button(onClick = { onRetry() }) { Text(localizedString(LocalSdkStrings, LocalizationKey.ErrorDialogRetry)) }
                    }
                },
                dismissButton = {
                    if (onDismiss != null) {
                        Button(onClick = { onDismiss() }) { Text(localizedString(LocalSdkStrings, LocalizationKey.ErrorDialogDismiss)) }
                    }
                },
                title = {
                    Text(title ?: localizedString(LocalSdkStrings, LocalizationKey.ErrorDialogTitle))
                },
                text = {
                    Text(body ?: localizedString(LocalSdkStrings, LocalizationKey.ErrorDialogBody))
                }
            )
        }
    }
}
