package com.quanebex.userapp.shared.shimmer

import androidx.compose.foundation.layout.n_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.p_2
import androidx.compose.ui.platform.NoInspectorInfo
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

/**
 * Builds the text shimmer modifier: optional width fraction, optional explicit height, the
 * per-line foreground, then the size callback.
 */
internal class ShimmerTextContentLambda(
    private val modifier: Modifier,
    private val hasPadding: Boolean,
    private val spec: ShimmerBrightness,
    private val lineHeight: TextUnit,
    private val lines: Int,
    private val color: Color,
    private val shape: Shape,
    private val sizeState: MutableState<IntSize>,
    private val isFixedWidth: Boolean,
    private val width: Int
) : @Composable (Brush) -> Modifier {
    @Composable
    override fun invoke(brush: Brush): Modifier {
        return p_2.a(
            modifier
                .then(
                    if (hasPadding) Modifier
                    else n_2.e(Modifier, spec.alpha)
                )
                .then(
                    if (lineHeight != TextUnit.Unspecified) n_2.g(Modifier, (lineHeight.value * lines).dp)
                    else Modifier
                )
                .then(
                    ShimmerTextForeground(
                        brush = brush,
                        color = color,
                        shape = shape,
                        spec = spec,
                        alreadyFilledMaxWidth = hasPadding,
                        lines = lines,
                        inspectorInfo = NoInspectorInfo
                    )
                ),
            remember(sizeState, isFixedWidth, width) {
                ShimmerTextSizeLambda(
                    isFixedWidth = isFixedWidth,
                    lineWidth = width,
                    sizeState = sizeState
                )
            }
        )
    }
}
