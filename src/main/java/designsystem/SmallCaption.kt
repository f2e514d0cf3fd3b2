package designsystem

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle

/** Caption under a chat row's name. */
val Typography.smallCaption: TextStyle get() = caption
