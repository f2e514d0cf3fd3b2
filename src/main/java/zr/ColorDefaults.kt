/*
 * Holds the workout player's brand colours as mutable globals, so every reader after a theme swap
 * sees the new values.
 */
package zr

import androidx.compose.ui.graphics.Color

/**
 * Named brand colours of the workout player, replaced in place by the stored light theme.
 */
object ColorDefaults {
    /**
     * Each value is an ARGB Long whose top byte is FF, so every default is fully opaque.
     */
    var deepPurple = Color(0xFF440099)
    var white = Color(0xFFFFFFFF)
    var violet = Color(0xFF6244BB)
    var blurple = Color(0xFF221551)
    var aqua = Color(0xFF00C7B1)
    var lightAqua = Color(0xFF00A390)
    var orange = Color(0xFFFF9800)
    var lightOrange = Color(0xFFEB6D00)
}
