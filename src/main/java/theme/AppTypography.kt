package theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import fonts.AppFonts

/** Text styles of the program engine's small components. */
object AppTypography {
    /** The pill label: small bold capitals with wide letter spacing, as the community pill draws them. */
    fun base() = TextStyle(fontSize = 10.sp, fontWeight = FontWeight.Bold, fontFamily = AppFonts.primary, letterSpacing = 1.sp, lineHeight = 15.sp)
}
