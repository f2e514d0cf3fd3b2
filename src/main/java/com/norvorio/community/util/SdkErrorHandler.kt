package com.norvorio.community.util

import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.norvorio.community.config.LocalizationKey
import com.norvorio.community.theme.SdkTheme
import com.norvorio.community.theme.sdkString
import handlers.ErrorHandler

/**
 * Default implementation of [ErrorHandler] that displays error dialogs using Jetpack Compose Material.
 *
 * Shows an AlertDialog with title, body, retry button, and dismiss button.
 * Uses localized strings for [LocalizationKey] values as fallbacks and button labels.
 */
class SdkErrorHandler : ErrorHandler {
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
                            Text(sdkString(value = LocalizationKey.ErrorDialogRetry))
                        }
                    }
                },
                dismissButton = {
                    if (onDismiss != null) {
                        Button(onClick = onDismiss) {
                            Text(sdkString(value = LocalizationKey.ErrorDialogDismiss))
                        }
                    }
                },
                title = {
                    Text(title ?: sdkString(value = LocalizationKey.ErrorDialogTitle))
                },
                text = {
                    Text(body ?: sdkString(value = LocalizationKey.ErrorDialogBody))
                },
            )
        }
    }
}
