/*
 * Draws form error messages in the theme's error color.
 */
package com.quanebex.userapp.shared.components

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Shows message as an error-styled text.
 */
@Composable
fun InputError(message: String, modifier: Modifier = Modifier) {
    Text(text = message, modifier = modifier, color = MaterialTheme.colors.error, style = MaterialTheme.typography.body1)
}

/**
 * The description takes priority over the message when both are set. With both null, nothing is
 * drawn. Example: message "Required" with a null description shows "Required".
 */
@Composable
fun inputError(message: String? = null, errorDescription: String? = null, modifier: Modifier = Modifier) {
    (errorDescription ?: message)?.let { InputError(it, modifier) }
}
