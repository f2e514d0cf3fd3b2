/*
 * Colour constants for set pills, plus a pillLabel extension that returns the overline style of
 * whatever Typography it is called on.
 */
package design

import androidx.compose.material.Typography
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

/** Set pills of the workout detail: dark text on a light grey pill, a darker grey while expanded. */
val PillColor = Color(0xFFEEEEEE)
val PillSelectedColor = Color(0xFFB1B3B3)
val PillContentColor = Color(0xFF2D2926)

val Typography.pillLabel: TextStyle get() = overline
