/*
 * Draws the class description as caption text, and draws nothing at all when the description is
 * null.
 */
package com.quanebex.userapp.modules.coaching.classdetails

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

internal class DescriptionItem(
    val description: String?,
) {
    @Composable
    operator fun invoke() {
        val text = description
        // A null description adds no Text, so it leaves no empty line in the layout.
        if (text != null) {
            Text(
                text = text,
                style = MaterialTheme.typography.caption,
            )
        }
    }
}
