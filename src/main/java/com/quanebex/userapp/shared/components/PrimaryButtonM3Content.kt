/*
 * Primary Material 3 button content; passes the text, supporting text and enabled flag to
 * ButtonContentM3 as they are.
 */
package com.quanebex.userapp.shared.components

import androidx.compose.runtime.Composable

@Composable
internal fun PrimaryButtonM3Content(
    text: String,
    supportingText: String,
    enabled: Boolean
) {
    ButtonContentM3(text, supportingText, enabled = enabled)
}
