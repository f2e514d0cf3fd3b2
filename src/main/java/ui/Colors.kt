/*
 * Both calls return the packed Compose colour, so an ARGB Int and an ARGB Long of one colour give
 * equal results.
 */
package ui

import androidx.compose.ui.graphics.Color

/**
 * Packs ARGB values into Compose colour values for Java callers.
 */
object Colors {
    @JvmStatic
    fun argb(color: Long): Long = Color(color).value.toLong()

    @JvmStatic
    fun argbInt(color: Int): Long = Color(color).value.toLong()
}
