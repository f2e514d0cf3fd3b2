package palette

import androidx.compose.ui.graphics.Color
import app.theme3.ColorPalette

/** The arc under the avatar's edit icon: the brand's primary colour. */
val AvatarArcColor = Color(ColorPalette.paletteColor01.toULong())
