/*
 * Tertiary button content; forwards the text, supporting text and enabled flag to ButtonContentM3,
 * just as the primary variant does.
 */
package com.quanebex.userapp.shared.components

import androidx.compose.runtime.Composable

@Composable
internal fun TertiaryButtonM3Content(
    text: String,
    supportingText: String,
    enabled: Boolean
) {
    ButtonContentM3(text, supportingText, enabled = enabled)
}
