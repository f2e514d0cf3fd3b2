/*
 * Supplies column-scoped button content that forwards its stored label and enabled flag to the
 * shared buttonContent helper.
 */
package com.quanebex.userapp.modules.gymdetails

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import com.quanebex.userapp.shared.components.buttonContent

private class GetPassButtonContent(
    private val label: String,
    private val enabled: Boolean
) : @Composable ColumnScope.() -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        val colorScheme = MaterialTheme.colorScheme
        // The label doubles as the content description, and the style stays non-primary on the
        // theme background colour.
        buttonContent(
            text = label,
            contentDescription = label,
            isPrimary = false,
            isEnabled = enabled,
            colors = colorScheme.background
        )
    }
}
