/*
 * Shows a single-button alert dialog with a title and a message, where pressing the OK button,
 * pressing back or tapping outside all run the same optional callback.
 */
package com.norvorio.community.uicomponents

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.AlertDialog
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.DialogProperties
import com.norvorio.community.config.LocalizationKey
import com.norvorio.community.theme.LocalSdkStrings
import com.norvorio.community.theme.sdkString
import designsystem.titleTextStyle

@Composable
fun ConfirmationDialog(
    modifier: Modifier = Modifier,
    title: String,
    message: String,
    onConfirm: (() -> Unit)? = null,
) {
    // Dismissal is routed to onConfirm, so every way of closing acts like OK; the dialog keeps no
    // visibility state of its own and stays up until the caller stops composing it, so with a null
    // onConfirm nothing closes it.
    AlertDialog(
        onDismissRequest = { onConfirm?.invoke() },
        confirmButton = {
            MainButton(
                modifier = Modifier.fillMaxWidth(1f),
                text = sdkString(LocalSdkStrings, LocalizationKey.Ok),
                onClick = { onConfirm?.invoke() }
            )
        },
        modifier = modifier,
        title = {
            Text(text = title, style = titleTextStyle())
        },
        text = {
            Text(
                text = message,
                style = MaterialTheme.typography.body1.copy(color = MaterialTheme.colors.onSurface),
            )
        },
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
        ),
    )
}
