package typography

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle

/** The style of a small label under a control. */
val Typography.labelStyle: TextStyle get() = caption
