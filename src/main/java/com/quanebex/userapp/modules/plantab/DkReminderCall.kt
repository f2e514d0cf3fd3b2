/*
 * Captures a visibility flag and a dismiss callback, then forwards both to ShowDkReminder when
 * invoked.
 */
package com.quanebex.userapp.modules.plantab

import androidx.compose.runtime.Composable

private class DkReminderCall(
    private val visible: Boolean,
    private val onDismiss: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        ShowDkReminder(visible, onDismiss)
    }
}
