package textscale

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import text.scaledStyle

/** This style with its font size held to at most [maxFontScale] times its size (see [scaledStyle]). */
@Composable
fun TextStyle.withMaxFontScale(maxFontScale: Float): TextStyle = scaledStyle(this, maxFontScale)
