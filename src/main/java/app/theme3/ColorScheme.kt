/*
 * Converts seven integer spacing values to Dp once at construction and exposes named layout
 * spacings as getters over them.
 */
package app.theme3

import androidx.compose.ui.unit.dp

/**
 * The spacing steps of the app's dimensions, given in dp.
 */
class ColorScheme(default: Int, extraSmall: Int, small: Int, regular: Int, medium: Int, large: Int, extraLarge: Int) {
    val default = default.dp
    val extraSmall = extraSmall.dp
    val small = small.dp
    val regular = regular.dp
    val medium = medium.dp
    val large = large.dp
    val extraLarge = extraLarge.dp
    /**
     * The aliases resolve to only four steps: large, medium, small and regular; with medium at 16,
     * for example, topPadding, contentPadding and itemSpacing are all 16.dp.
     */
    val screenBottom get() = large
    val headerBottom get() = medium
    val topPadding get() = medium
    val space100 get() = regular
    val space200 get() = medium
    val contentPadding get() = medium
    val itemSpacing get() = medium
    val textSpacing get() = small
    val iconSpacing get() = small
}
