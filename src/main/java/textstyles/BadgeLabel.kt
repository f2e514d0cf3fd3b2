package textstyles

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle

/** The short label inside a badge pill. */
val Typography.badgeLabel: TextStyle get() = caption
