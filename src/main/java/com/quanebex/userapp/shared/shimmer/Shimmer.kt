/*
 * Modifiers that overlay a shimmer on text or on any element. When the shimmer is not visible,
 * each modifier returns the receiver unchanged, so no composed node is added. When it is visible,
 * composed builds the shimmer lambda per call site and applies it to the receiver. roundCorners
 * gives the text bars pill-shaped ends, and the 12 passed to the element's shape is a corner
 * percentage.
 */
package com.quanebex.userapp.shared.shimmer

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.NoInspectorInfo
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import app.theme3.ColorPalette

/**
 * Computed once when the file loads and shared by both modifiers.
 */
private val shimmerColor = Color(ColorPalette.paletteColor23.toULong())

/**
 * While [isShimmerVisible], the text is covered by [lines] shimmering bars of the given brightness.
 */
fun Modifier.shimmerText(
    isShimmerVisible: Boolean,
    brightness: ShimmerBrightness = ShimmerBrightness.Full.INSTANCE,
    lines: Int = 1,
    fontSize: TextUnit = TextUnit.Unspecified,
    roundCorners: Boolean = false,
    fillMaxWidth: Boolean = false,
    isFixedWidth: Boolean = false,
): Modifier = if (!isShimmerVisible) this else composed(
    inspectorInfo = NoInspectorInfo,
    factory = {
        ShimmerTextLambda(
            3000, fillMaxWidth, brightness, fontSize, lines, shimmerColor,
            if (roundCorners) CircleShape else RectangleShape, isFixedWidth,
        )(this)
    },
)

/**
 * While [isShimmerVisible], the element is covered by a shimmering rounded shape.
 */
fun Modifier.shimmerEffect(isShimmerVisible: Boolean, height: Dp? = null): Modifier =
    if (!isShimmerVisible) this else composed(
        inspectorInfo = NoInspectorInfo,
        factory = { ShimmerEffectLambda(height, shimmerColor, RoundedCornerShape(12))(this) },
    )
