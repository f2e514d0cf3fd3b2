package borders

import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** A card outline of [width] dp in the card's accent colour. */
fun accentBorder(width: Int, color: Color) = BorderStroke(width.dp, color)
