package palette

import androidx.compose.ui.graphics.Color

/** Colours of the membership pass card. */
object AppPalette {
    /** The opaque end of the card's fade, whose earlier stops are this colour at 0% and 95%. */
    val gradientEnd = Color(0xFF221551)
}
