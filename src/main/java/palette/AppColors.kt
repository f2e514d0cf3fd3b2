/*
 * Two fixed colours: black at half opacity and opaque white.
 */
package palette

import androidx.compose.ui.graphics.Color

/** Colours of the play button drawn over a video thumbnail. */
object AppColors {
    val overlayBackground = Color.Black.copy(alpha = 0.5f)
    val onOverlay = Color.White
}
