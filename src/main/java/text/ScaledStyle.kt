/*
 * Reads the current density's font scale on every composition.
 */
package text

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle

/**
 * The style with its font size held to at most maxFontScale times its size, whatever the system font
 * scale; 0 or less leaves the style as given. The cap defaults to 1.5, the value the explicit callers pass.
 */
@Composable
fun scaledStyle(style: TextStyle, maxFontScale: Float = 1.5f): TextStyle {
    val fontScale = LocalDensity.current.fontScale
    // Only sp sizes are scaled; other units pass through. With 16 sp, font scale 2.0 and cap 1.5,
    // the size becomes 12 sp, drawn at 24, which is 1.5 times 16.
    return if (maxFontScale <= 0f || fontScale <= maxFontScale || !style.fontSize.isSp) style
    else style.copy(fontSize = style.fontSize * (maxFontScale / fontScale))
}
