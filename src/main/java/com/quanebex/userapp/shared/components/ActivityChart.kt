/*
 * Draws three concentric progress rings on a Canvas, for calories (outer), exercise (middle) and
 * stand (inner), and animates each ring toward its input value. Each input is copied into a
 * remembered state. A LaunchedEffect keyed on that state moves it into an animation target, which
 * animateFloatAsState tweens from 0f. drawProgressArc then draws each animated value. Up to one
 * full turn it draws a faint track and an arc; above one turn it draws a full darker ring with a
 * rotated sweep-gradient tail.
 */
package com.quanebex.userapp.shared.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.unit.dp

@Composable
fun ActivityChart(
    modifier: Modifier = Modifier,
    calorieProgress: Float = 0f,
    exerciseProgress: Float = 0f,
    standProgress: Float = 0f
) {
    val outerColor = MaterialTheme.colors.onSurface
    val outerTrackColor = MaterialTheme.colors.onSurface.copy(alpha = 0.2f)
    val outerOverflowColor = Color(0xFF241751)

    val middleColor = Color(0xFF00A390)
    val middleTrackColor = Color(0xFF00A390).copy(alpha = 0.2f)
    val middleOverflowColor = Color(0xFF003F38)

    val innerColor = Color(0xFFEB6D00)
    val innerTrackColor = Color(0xFFEB6D00).copy(alpha = 0.2f)
    val innerOverflowColor = Color(0xFF6D3200)

    // Animate when progress changes
    val outerTarget = remember { mutableStateOf(0f) }
    // This is written on every recomposition, but the LaunchedEffect restarts only when the value
    // changes. Both states start at 0f, so the first composition animates up from an empty ring.
    outerTarget.value = calorieProgress
    val outerAnimationTarget = remember { mutableStateOf(0f) }
    LaunchedEffect(outerTarget.value) {
        outerAnimationTarget.value = outerTarget.value
    }
    val animatedOuter = animateFloatAsState(
        targetValue = outerAnimationTarget.value,
        animationSpec = tween(durationMillis = (calorieProgress * 1500).toInt())
    )

    // This uses the same target, effect and tween chain as the outer ring.
    val middleTarget = remember { mutableStateOf(0f) }
    middleTarget.value = exerciseProgress
    val middleAnimationTarget = remember { mutableStateOf(0f) }
    LaunchedEffect(middleTarget.value) {
        middleAnimationTarget.value = middleTarget.value
    }
    val animatedMiddle = animateFloatAsState(
        targetValue = middleAnimationTarget.value,
        animationSpec = tween(durationMillis = (exerciseProgress * 1500).toInt())
    )

    val innerTarget = remember { mutableStateOf(0f) }
    innerTarget.value = standProgress
    val innerAnimationTarget = remember { mutableStateOf(0f) }
    LaunchedEffect(innerTarget.value) {
        innerAnimationTarget.value = innerTarget.value
    }
    val animatedInner = animateFloatAsState(
        targetValue = innerAnimationTarget.value,
        animationSpec = tween(durationMillis = (standProgress * 1500).toInt())
    )

    Canvas(modifier = modifier.fillMaxSize()) {
        val padding = 16.dp.toPx()
        val strokeWidth = 16.dp.toPx()
        // Using the shorter side keeps every ring circular and inside the canvas.
        val availableSize = size.minDimension
        val stroke = Stroke(width = strokeWidth, cap = StrokeCap.Round)

        // Each ring sits inside the previous one, separated by the padding and one stroke width
        val outerSize = Size(availableSize - padding * 2, availableSize - padding * 2)
        drawProgressArc(
            progress = animatedOuter.value,
            size = outerSize,
            stroke = stroke,
            progressColor = outerColor,
            trackColor = outerTrackColor,
            gradientColor = outerOverflowColor
        )

        // Each inner diameter drops by twice the padding plus one stroke. With both at 16 px on a
        // 300 px canvas, this gives 268, then 220, then 172.
        val middleSize = Size(
            outerSize.width - padding * 2 - strokeWidth,
            outerSize.width - padding * 2 - strokeWidth
        )
        drawProgressArc(
            progress = animatedMiddle.value,
            size = middleSize,
            stroke = stroke,
            progressColor = middleColor,
            trackColor = middleTrackColor,
            gradientColor = middleOverflowColor
        )

        val innerSize = Size(
            middleSize.width - padding * 2 - strokeWidth,
            middleSize.width - padding * 2 - strokeWidth
        )
        drawProgressArc(
            progress = animatedInner.value,
            size = innerSize,
            stroke = stroke,
            progressColor = innerColor,
            trackColor = innerTrackColor,
            gradientColor = innerOverflowColor
        )
    }
}

fun DrawScope.drawProgressArc(
    progress: Float,
    size: Size,
    stroke: Stroke,
    progressColor: Color,
    trackColor: Color,
    gradientColor: Color,
) {
    val radius = size.width / 2
    // The offset centres the arc's bounding box on the canvas, which matches drawCircle's default
    // centre, so the track and the arc line up.
    val offset = Offset(this.size.width / 2 - radius, this.size.height / 2 - radius)

    // A zero or tiny value is raised to 0.001 (0.36 degrees), so the round cap still shows a dot
    // at the top. The branch test below uses the unclamped value.
    val minesculeProgress = if (progress < 0.001f) 0.001f else progress
    // A value of exactly 1 stays in this branch and sweeps the full 360 degrees.
    if (progress <= 1f) {
        drawCircle(
            color = trackColor,
            radius = radius,
            style = stroke
        )

        // Compose measures angles clockwise from three o'clock, so 270 starts the sweep at twelve
        // o'clock.
        drawArc(
            color = progressColor,
            startAngle = 270f,
            sweepAngle = minesculeProgress * 360f,
            useCenter = false,
            topLeft = offset,
            size = size,
            style = stroke
        )
    } else {
        drawCircle(
            color = gradientColor,
            radius = radius,
            style = stroke
        )

        // Past a full turn, the ring is drawn whole with a gradient tail rotated to the overflow position
        rotate(degrees = progress % 1 * 360f) {
            // For example, at 1.25 the gradient is turned 90 degrees. Its stops fade in by 0.1,
            // stay solid to 0.8 and are clear from 0.9, so the darker circle shows through the
            // gap.
            drawOval(
                brush = Brush.sweepGradient(
                    0f to Color.Transparent,
                    0.1f to progressColor,
                    0.8f to progressColor,
                    0.9f to Color.Transparent
                ),
                topLeft = offset,
                size = size,
                alpha = 1f,
                style = stroke
            )
        }
    }
}
