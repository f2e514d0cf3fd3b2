package theme

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle

/** Body text of lesser weight. */
val Typography.secondaryBody: TextStyle get() = body2
