/*
 * Fixes the section title at 18 sp bold and its link at 14 sp medium, neither drawn from the
 * theme.
 */
package sq

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** Title of a community section and its "show more" link. */
object SectionTextStyles {
    val title = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.Bold)
    val link = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium)
}
