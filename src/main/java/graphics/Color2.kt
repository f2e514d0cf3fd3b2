/*
 * Hands Compose colours to Java as packed Long values.
 */
package graphics

import androidx.compose.ui.graphics.Color

/**
 * A boxed Compose colour for Java callers, with the app's base colours and helpers as packed values.
 */
class Color2(@JvmField val value: Long) {
    companion object {
        /**
         * Reinterprets the packed ULong bits as a Long, since Java has no unsigned type; the bits
         * themselves are unchanged.
         */
        private fun pack(color: Color) = color.value.toLong()

        @JvmField val black = pack(Color.Black)
        @JvmField val white = pack(Color.White)
        @JvmField val gray = pack(Color.Gray)
        @JvmField val lightGray = pack(Color.LightGray)
        @JvmField val darkGray = pack(Color.DarkGray)
        @JvmField val fallback = pack(Color.Unspecified)
        /**
         * fallback and DEFAULT both hold Color.Unspecified.
         */
        @JvmField val DEFAULT = pack(Color.Unspecified)
        @JvmField val shadowColor = pack(Color.Black)
        @JvmField val lightSchemeBase = pack(Color.White)
        @JvmField val darkSchemeBase = pack(Color.Black)

        @JvmStatic
        fun withAlpha(color: Long, alpha: Float): Long = pack(Color(color.toULong()).copy(alpha = alpha))
    }
}
