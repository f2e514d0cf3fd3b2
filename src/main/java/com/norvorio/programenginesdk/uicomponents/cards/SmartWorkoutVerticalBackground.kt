/*
 * Paints a two-color gradient behind card content and places the gradient's start using the size
 * reported by onSizeChanged.
 */
package com.norvorio.programenginesdk.uicomponents.cards

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.onSizeChanged
import icons.ThemeColors

/** Card background: a linear gradient starting at a fifth of the measured width and height. */
@Composable
fun SmartWorkoutVerticalBackground(modifier: Modifier = Modifier) {
    // Both sizes start at zero, so on the first frame the gradient starts at the top-left corner.
    // Once the size callback fills them, recomposition moves the start; for example, 500×300 px
    // gives (100, 60). Offset.Infinite makes the end the box's bottom-right corner.
    val height = remember { mutableIntStateOf(0) }
    val width = remember { mutableIntStateOf(0) }
    Box(
        modifier
            .fillMaxSize()
            .onSizeChanged(SmartWorkoutVerticalBackgroundSizeState(height, width))
            .background(
                Brush.linearGradient(
                    listOf(ThemeColors.gradientStart, ThemeColors.gradientEnd),
                    start = Offset(width.intValue * 0.2f, height.intValue * 0.2f),
                    end = Offset.Infinite
                )
            )
    )
}
