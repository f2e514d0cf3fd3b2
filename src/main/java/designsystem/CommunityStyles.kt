package designsystem

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

/** Background of light full-screen states. */
val LightBackground = Color(0xFFF7F7F7)

@Composable
fun titleTextStyle(): TextStyle = MaterialTheme.typography.h6

@Composable
fun actionTextStyle(): TextStyle = MaterialTheme.typography.button
