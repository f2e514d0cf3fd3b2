/*
 * Shows a developer-settings alert dialog with a masked text field. The caller owns both the
 * visibility and the text, receives each edit through onValueChange, and gets the outcome through
 * onResult. Confirm reports false; the dismiss button and any dismiss request report true.
 */
package com.quanebex.userapp.shared.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.quanebex.userapp.R

@Composable
fun DeveloperDialog(
    visible: Boolean = false,
    text: String = "",
    onValueChange: (String) -> Unit = {},
    onResult: (Boolean) -> Unit = {},
) {
    // Returning before AlertDialog means a hidden dialog composes nothing, so toggling visible
    // alone shows or hides it.
    if (!visible) return

    AlertDialog(
        onDismissRequest = { onResult(true) },
        confirmButton = {
            primaryButton(
                text = stringResource(R.string.developer_settings_dialog_confirm),
                onClick = { onResult(false) }
            )
        },
        dismissButton = {
            secondaryButton(
                text = stringResource(R.string.developer_settings_dialog_dismiss),
                onClick = { onResult(true) }
            )
        },
        title = { developerTitle() },
        text = {
            Column {
                Text(text = stringResource(R.string.developer_settings_dialog_text))
                Spacer(Modifier.height(16.dp))
                // The field only displays the text passed in, so the caller must store each
                // onValueChange result and pass it back, or typing has no effect; masking changes
                // only what is drawn.
                TextField(
                    value = text,
                    onValueChange = onValueChange,
                    visualTransformation = PasswordVisualTransformation()
                )
            }
        }
    )
}

@Composable
private fun developerTitle() = Text(text = stringResource(R.string.developer_settings_title))
