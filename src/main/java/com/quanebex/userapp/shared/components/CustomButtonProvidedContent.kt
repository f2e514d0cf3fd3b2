/*
 * Applies the Material typography's button text style around the custom button row, so Text inside
 * the content picks it up unless that Text sets its own style.
 */
package com.quanebex.userapp.shared.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable

@Composable
internal fun CustomButtonProvidedContent(
    padding: PaddingValues,
    arrangement: Arrangement.HorizontalOrVertical,
    content: @Composable RowScope.() -> Unit
) {
    // Only the text style is added here; padding, arrangement and content reach the row unchanged.
    ProvideTextStyle(MaterialTheme.typography.button) {
        CustomButtonRowContent(padding, arrangement, content)
    }
}
