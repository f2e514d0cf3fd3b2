/*
 * Wraps an ARGB int in a Compose Color and returns that color's raw packed value as a Long.
 */
package app.bridge

import androidx.compose.ui.graphics.Color

object ColorUtils {
    @JvmStatic
    fun toColorLong(argb: Int): Long = Color(argb).value.toLong()
}
