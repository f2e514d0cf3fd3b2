/*
 * Gives attribute cell labels the body2 style of the MaterialTheme in effect at the call.
 */
package icons

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle

/** Label style of the attribute cells (an icon beside a short value). */
object IconDefaults {
    @Composable
    fun defaultTextStyle(): TextStyle = MaterialTheme.typography.body2
}
