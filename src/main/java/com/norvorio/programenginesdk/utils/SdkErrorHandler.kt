package com.norvorio.programenginesdk.utils

import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.norvorio.programenginesdk.config.LocalizationKey
import com.norvorio.programenginesdk.theme.SdkStrings
import com.norvorio.programenginesdk.theme.SdkTheme
import com.norvorio.programenginesdk.theme.localizedString
import privevio.ErrorDialogProvider

/**
 * Implements ErrorDialogProvider as a Material alert. Null title or body falls back to localized default
 * text, and each button appears only when its callback is non-null.
 */
class SdkErrorHandler : ErrorDialogProvider {

    @Composable
    override fun ErrorDialog(
        title: String?,
        body: String?,
        onDismiss: (() -> Unit)?,
        onConfirm: (() -> Unit)?
    ) {
        // Wrapped in SdkTheme so the dialog and the localized strings resolve against the SDK
        // theme.
        SdkTheme {
            // Tapping outside or pressing back calls onDismiss when given. With a null onDismiss
            // the request does nothing and the dialog stays open.
            AlertDialog(
                onDismissRequest = { onDismiss?.invoke() },
                confirmButton = {
                    if (onConfirm != null) {
                        Button(onClick = { onConfirm() }) { Text(localizedString(SdkStrings, LocalizationKey.ErrorDialogRetry)) }
                    }
                },
                dismissButton = {
                    if (onDismiss != null) {
                        Button(onClick = { onDismiss() }) { Text(localizedString(SdkStrings, LocalizationKey.ErrorDialogDismiss)) }
                    }
                },
                title = {
                    Text(title ?: localizedString(SdkStrings, LocalizationKey.ErrorDialogTitle))
                },
                text = {
                    Text(body ?: localizedString(SdkStrings, LocalizationKey.ErrorDialogBody))
                }
            )
        }
    }
}
