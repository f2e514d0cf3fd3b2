/*
 * Holds a fixed 18 sp bold style outside any theme; files that explicitly import Material's
 * Typography still get that class, not this object.
 */
package typography

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** Fixed text styles by weight: b700 is the bold screen title. */
object Typography {
    val b700 = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.W700)
}
