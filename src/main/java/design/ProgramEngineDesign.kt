/*
 * Chip colours plus a chipLabel extension that returns the receiving Typography's caption style.
 */
package design

import androidx.compose.material.Typography
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

/** Equipment chips of the program engine: dark text on a light grey chip. */
val ChipBackgroundColor = Color(0xFFEEEEEE)
val ChipTextColor = Color(0xFF333333)

val Typography.chipLabel: TextStyle get() = caption
