/*
 * Draws a coach's name in a row, optionally preceded by a small round status dot. The dot is a
 * Canvas that paints a white disc at full radius, then a gradient disc at two-thirds of that
 * radius, so a white ring one-sixth of the width stays visible. With showDivider false, only the
 * text is laid out.
 */
package com.quanebex.userapp.modules.coaching.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.quanebex.userapp.modules.chat.Reachability
import com.quanebex.userapp.shared.theme.currentAppDimens
import app.theme3.ColorPalette

/**
 * Shows a coach's name after an optional reachability dot. height is in dp and sets both the dot's
 * height and its width, and both circle radii follow that width.
 */
@Composable
fun CoachName(
    modifier: Modifier = Modifier,
    text: String,
    reachability: Reachability,
    height: Float = 13f,
    padding: PaddingValues = PaddingValues(
        start = currentAppDimens().spacing.small,
        end = currentAppDimens().spacing.medium
    ),
    showDivider: Boolean = true,
    style: TextStyle = LocalTextStyle.current,
) {
    // The Row aligns its children to the top, but the dot overrides this with CenterVertically, so
    // only the text sits at the top.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Reachability indicator dot drawn before the text
        if (showDivider) {

            // Both brushes use linearGradient's default endpoints, which run diagonally from the
            // top-left corner of the drawing area. Stops 0.5 and 1.0 share one color, so the
            // second half of the gradient is solid.
            val outerCircleGradientBrushOnline =
                Brush.linearGradient(
                    0.0f to Color(ColorPalette.paletteColor08.toULong()),
                    0.5f to Color(ColorPalette.paletteColor07.toULong()),
                    1.0f to Color(ColorPalette.paletteColor07.toULong())
                )
            val outerCircleGradientBrushOffline =
                Brush.linearGradient(
                    0.0f to Color(ColorPalette.paletteColor21.toULong()),
                    0.5f to Color(ColorPalette.paletteColor22.toULong()),
                    1.0f to Color(ColorPalette.paletteColor22.toULong())
                )

            // padding is applied before height and width, so it adds space around the dot instead
            // of shrinking it: with height 13, the drawing area stays 13 by 13 dp.
            Canvas(
                modifier = Modifier
                    .padding(padding)
                    .height(height.dp)
                    .width(height.dp)
                    .align(Alignment.CenterVertically)
            ) {
                // This white base disc fills the square, for example with a radius of 6.5 dp when
                // height is 13.
                drawCircle(
                    color = Color.White,
                    radius = size.width / 2f
                )
                // This disc is drawn second so it covers the white disc's center. At height 13 its
                // radius is about 4.33 dp, leaving a white ring about 2.17 dp wide.
                drawCircle(
                    brush =
                        if (reachability == Reachability.OFFLINE) {
                            outerCircleGradientBrushOffline
                        } else {
                            outerCircleGradientBrushOnline
                        },
                    radius = size.width / 3f,
                    center = center,
                    alpha = 1.0f,
                    style = Fill
                )
            }
        }

        Text(text = text, overflow = TextOverflow.Ellipsis, style = style)
    }
}
