/*
 * Compose colours built from the shared theme palette, plus the fixed waitlist colours.
 */
package palette

import androidx.compose.ui.graphics.Color
import app.theme3.ColorPalette

/**
 * Color(ULong) reads its argument as Compose's packed colour value.
 */
val paletteColor09 = Color(ColorPalette.paletteColor09.toULong())
val paletteColor19 = Color(ColorPalette.paletteColor19.toULong())
val paletteColor21 = Color(ColorPalette.paletteColor21.toULong())

/** Waitlisted bookings: the clock icon and its circle, and the "on waitlist" label behind dark text. */
val WaitlistColor = Color(0xFFE07A00)
/**
 * Has the same value as WaitlistColor, so changing that colour changes this one and
 * BadgeBackgroundColor too.
 */
val WaitlistBackgroundColor = WaitlistColor
val WaitlistLabelColor = Color(0xFFFFE0B2)
val BadgeBackgroundColor = WaitlistColor
