package design

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

/** Colour of icons and counts on community cards. */
val DefaultContentColor = Color(0xFF333333)

@Composable
fun labelTextStyle(): TextStyle = MaterialTheme.typography.caption
