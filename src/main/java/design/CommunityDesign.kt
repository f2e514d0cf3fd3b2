package design

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

/** Colour of icons and counts on community cards, and of the coach bubble's border. */
val DefaultContentColor = Color(0xFF333333)
val BubbleBorderColor = Color(0xFF6244BB)

@Composable
fun labelTextStyle(): TextStyle = MaterialTheme.typography.caption

@Composable
fun cardTitleTextStyle(): TextStyle = MaterialTheme.typography.subtitle1
