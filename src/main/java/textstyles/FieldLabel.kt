package textstyles

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle

/** Label above an input field. */
val Typography.fieldLabel: TextStyle get() = subtitle2
