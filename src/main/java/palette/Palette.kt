package palette

import androidx.compose.ui.graphics.Color
import app.theme3.ColorPalette

val paletteColor09 = Color(ColorPalette.paletteColor09.toULong())
val paletteColor19 = Color(ColorPalette.paletteColor19.toULong())
val paletteColor21 = Color(ColorPalette.paletteColor21.toULong())
