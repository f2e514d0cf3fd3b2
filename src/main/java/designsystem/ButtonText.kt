package designsystem

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle

/** Label of the program engine's primary buttons. */
val Typography.buttonText: TextStyle get() = button
