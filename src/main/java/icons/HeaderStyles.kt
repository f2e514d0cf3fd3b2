package icons

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle

/** Title and byline styles of the program engine's task and workout headers. */
val Typography.headerTitle: TextStyle get() = h5
val Typography.headerSubtitle: TextStyle get() = body2
