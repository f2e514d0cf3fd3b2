/*
 * Holds fixed Compose colours; the video background is plain black.
 */
package app.colors

import androidx.compose.ui.graphics.Color

/** Colours of the video player sheet. */
object AppColors {
    val videoBackground = Color.Black
}
