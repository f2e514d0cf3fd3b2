/*
 * Theme colours as ARGB hex values, all with full alpha. Each is a var, so code elsewhere can
 * reassign it at runtime.
 */
package app.colors

import androidx.compose.ui.graphics.Color

object ThemeColors {
    var deepPurple = Color(0xFF221551)
    var white = Color(0xFFFFFFFF)
    var violet = Color(0xFF6244BB)
    var blurple = Color(0xFF4F46E5)
    var aqua = Color(0xFF00C7B1)
    var lightAqua = Color(0xFFB3EEE8)
    var orange = Color(0xFFFF9800)
    var lightOrange = Color(0xFFFFE0B2)
}
