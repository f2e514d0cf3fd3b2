/*
 * Derives the tag pill and see-all link styles from the current theme's body2.
 */
package textstyles

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

/** Tag pills of the community overview and the link after them. */
@Composable
fun tagPillStyle(): TextStyle = MaterialTheme.typography.body2

/**
 * The link differs only in bold weight, so it keeps body2's size and colour and lines up with the
 * pills.
 */
@Composable
fun seeAllTagsStyle(): TextStyle = MaterialTheme.typography.body2.copy(fontWeight = FontWeight.Bold)
