/*
 * Draws the class's remaining spots and capacity as one bold body1 text line, built from a string
 * resource when the object is invoked inside composition.
 */
package com.quanebex.userapp.modules.coaching.classdetails

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.quanebex.userapp.R

internal class ClassDetailsSpotsText(
    val spotsLeft: Int,
    val capacity: Int,
) {
    @Composable
    operator fun invoke() {
        // The format arguments go in order: spotsLeft first, capacity second.
        Text(
            text = stringResource(R.string.class_details_spots, spotsLeft, capacity),
            style = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.Bold),
        )
    }
}
