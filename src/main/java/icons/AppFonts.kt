/*
 * Reads both styles from the MaterialTheme in effect at the call.
 */
package icons

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle

/** Text styles of an exercise cell: its name and the detail beside it. */
object AppFonts {
    /**
     * Composable because the typography is read from the composition.
     */
    @Composable
    fun nameStyle(): TextStyle = MaterialTheme.typography.body2

    @Composable
    fun detailStyle(): TextStyle = MaterialTheme.typography.caption
}
