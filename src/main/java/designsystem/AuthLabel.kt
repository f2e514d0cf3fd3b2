package designsystem

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle

/** Label under an option tile. */
val Typography.label: TextStyle get() = subtitle2
