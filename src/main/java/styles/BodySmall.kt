package styles

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle

/** The smaller body text, under a heading in body1. */
val Typography.bodySmall: TextStyle get() = body2
