package typography

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import text.scaledStyle

/** The style with its font size held to at most 1.5 times its size at large system font scales. */
@Composable
fun adjustedTextStyle(style: TextStyle): TextStyle = scaledStyle(style, 1.5f)

/** Title of a full screen list. */
@Composable
fun headerTextStyle(): TextStyle = androidx.compose.material.MaterialTheme.typography.h6

/** Title of a content card in the vertical lists. */
@Composable
fun sdkTextStyleOff(): TextStyle = androidx.compose.material.MaterialTheme.typography.h6
