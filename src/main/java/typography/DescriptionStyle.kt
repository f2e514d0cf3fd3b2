package typography

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle

/** The style of a screen's description text under its title. */
val Typography.descriptionStyle: TextStyle get() = body2
