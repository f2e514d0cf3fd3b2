/*
 * Shows an error as a Material AlertDialog drawn inside SdkTheme, so the SDK's styling applies. A
 * null title or body is replaced by a localized default from SdkStrings. The callbacks decide
 * which buttons appear: with both null, the dialog has no buttons.
 */
package com.norvorio.oblania.util

import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.norvorio.oblania.config.LocalizationKey
import com.norvorio.oblania.theme.SdkTheme
import com.norvorio.oblania.theme.getLocalizedString
import com.norvorio.oblania.theme.SdkStrings
import privevio.ErrorDialogProvider

internal class SdkErrorHandler : ErrorDialogProvider {
    @Composable
    override fun ErrorDialog(
        title: String?,
        body: String?,
        onDismiss: (() -> Unit)?,
        onConfirm: (() -> Unit)?
    ) {
        SdkTheme {
            // Dismissing by back press or outside tap only invokes onDismiss when it is non-null;
            // the dialog stays on screen until the caller stops composing it.
            AlertDialog(
                onDismissRequest = { onDismiss?.invoke() },
                confirmButton = {
                    // The retry button is only shown when a confirm action is given
                    if (onConfirm != null) {
                        Button(onClick = { onConfirm() }) {
                            // Button labels always come from the localized strings, never from the
                            // caller.
                            Text(getLocalizedString(SdkStrings, LocalizationKey.ErrorDialogRetry))
                        }
                    }
                },
                dismissButton = {
                    // The dismiss button is only shown when a dismiss action is given
                    if (onDismiss != null) {
                        // The null check above lets onDismiss be called here without a safe call.
                        Button(onClick = { onDismiss() }) {
                            Text(getLocalizedString(SdkStrings, LocalizationKey.ErrorDialogDismiss))
                        }
                    }
                },
                title = { Text(title ?: getLocalizedString(SdkStrings, LocalizationKey.ErrorDialogTitle)) },
                text = { Text(body ?: getLocalizedString(SdkStrings, LocalizationKey.ErrorDialogBody)) }
            )
        }
    }
}
