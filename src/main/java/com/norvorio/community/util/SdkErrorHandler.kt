package com.norvorio.community.util

import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.norvorio.community.config.LocalizationKey
import com.norvorio.community.theme.SdkTheme
import com.norvorio.community.theme.sdkString
import com.norvorio.community.theme.LocalSdkStrings
import privevio.ErrorDialogProvider

/**
 * Default implementation of [ErrorDialogProvider] that displays error dialogs using Jetpack Compose Material.
 *
 * Shows an AlertDialog with title, body, retry button, and dismiss button.
 * Uses localized strings for [LocalizationKey] values as fallbacks and button labels.
 */
class SdkErrorHandler : ErrorDialogProvider {
    /**
     * Renders a Material 2 AlertDialog for error display.
     * Wrapped in SdkTheme to ensure consistent styling.
     */
    @Composable
    override fun ErrorDialog(
        title: String?,
        body: String?,
        onDismiss: (() -> Unit)?,
        onRetry: (() -> Unit)?,
    ) {
        SdkTheme {
            AlertDialog(
                onDismissRequest = { onDismiss?.invoke() },
                confirmButton = {
                    if (onRetry != null) {
                        Button(onClick = onRetry) {
                            Text(sdkString(LocalSdkStrings, LocalizationKey.ErrorDialogRetry))
                        }
                    }
                },
                dismissButton = {
                    if (onDismiss != null) {
                        Button(onClick = onDismiss) {
                            Text(sdkString(LocalSdkStrings, LocalizationKey.ErrorDialogDismiss))
                        }
                    }
                },
                title = {
                    Text(title ?: sdkString(LocalSdkStrings, LocalizationKey.ErrorDialogTitle))
                },
                text = {
                    Text(body ?: sdkString(LocalSdkStrings, LocalizationKey.ErrorDialogBody))
                },
            )
        }
    }
}
