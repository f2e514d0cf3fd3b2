/*
 * Fixed colours for reels: the ring on an unseen card and a fallback colour for poster titles.
 */
package palette

import androidx.compose.ui.graphics.Color

/** Ring around a reel card that has not been viewed yet. */
object ReelColors {
    val Border = Color(0xFF6244BB)
}

/** Title over a trending question's poster when the question gives no colour. */
val DefaultTitleColor = Color.White
