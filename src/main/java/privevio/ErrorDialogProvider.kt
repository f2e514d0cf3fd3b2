/*
 * Lets the workout player's error dialog be replaced; onConfirm is optional and defaults to null.
 */
package privevio

import androidx.compose.runtime.Composable

/**
 * Draws the error dialog of the workout player; a host app may hand in its own.
 */
interface ErrorDialogProvider {
    @Composable
    fun ErrorDialog(title: String?, body: String?, onDismiss: (() -> Unit)?, onConfirm: (() -> Unit)? = null)
}
