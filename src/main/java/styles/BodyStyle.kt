package styles

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle

/** Plain body text of a screen's messages. */
val Typography.bodyStyle: TextStyle get() = body2
