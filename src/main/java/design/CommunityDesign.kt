/*
 * Fixed colours and text styles for community screens. The composable functions read
 * MaterialTheme.typography and follow the current theme, while the vals stay constant.
 */
package design

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** Colour of icons and counts on community cards, and of the coach bubble's border. */
val DefaultContentColor = Color(0xFF333333)
/**
 * The same value as DefaultRingColor and Palette.accent.
 */
val BubbleBorderColor = Color(0xFF6244BB)

/** Loading block of a coach card in light themes, and the fade under the card's text. */
val LightPlaceHolder = Color(0xFFE0E0E0)
/**
 * The fade runs from fully transparent at the top to a partly transparent black at the bottom.
 */
val COLOR_GRADIENT_TOP = Color.Transparent
val COLOR_GRADIENT_BOTTOM = Color(0x99000000)

/** Text over a member's photo. */
val MutedText = Color(0xFFE0E0E0)
/**
 * These sizes are fixed in sp, so they scale with the user's font setting but ignore the theme's
 * typography.
 */
val TitleStyle = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Bold)
val LabelStyle = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Medium)

@Composable
fun labelTextStyle(): TextStyle = MaterialTheme.typography.caption

@Composable
fun bodyTextStyle(): TextStyle = MaterialTheme.typography.body2

/** Ring of a coach's avatar when the coach has no pillar, and the background of its label. */
val DefaultRingColor = Color(0xFF6244BB)
val PillBackgroundColor = Color(0xFFEDE7F6)

@Composable
fun cardTitleTextStyle(): TextStyle = MaterialTheme.typography.subtitle1

/** Hint text and icons of empty fields. */
object AppColors {
    val hint = Color(0xFF8A8A8A)
}

/** Question category chips. */
object Palette {
    val accent = Color(0xFF6244BB)
    val primaryText = Color(0xFF1A1A1A)
    val lightSurface = Color(0xFFF0F0F0)
}

/**
 * designsystem has its own AppColors and AppTypography, so a file's imports decide which set it
 * gets.
 */
object AppTypography {
    @Composable
    fun label(): TextStyle = MaterialTheme.typography.body2
}
