/*
 * A light background and tag colours as constants, plus composable text styles read from the
 * current MaterialTheme typography, so the styles follow the theme.
 */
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

@Composable
fun hintTextStyle(): TextStyle = MaterialTheme.typography.body2


/** Colours of the tag list: group header background and tag chips in light themes. */
object AppColors {
    val TagBackground = Color(0xFFEFEFEF)
    val TagHighlight = Color(0xFFE8E1F8)
}

/**
 * design has an object with this same name, so the import decides which set of styles a caller
 * sees.
 */
object AppTypography {
    @Composable
    fun sectionTitle(): TextStyle = MaterialTheme.typography.subtitle1

    @Composable
    fun countLabel(): TextStyle = MaterialTheme.typography.body2
}
