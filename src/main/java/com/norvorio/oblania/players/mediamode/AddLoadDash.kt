/*
 * Draws a dashed ring in LoadOutlineColor, with drawCircle's default radius of half the draw
 * area's smaller side.
 */
package com.norvorio.oblania.players.mediamode

import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import theme.LoadOutlineColor

/**
 * The stroke is 14px wide, with dashes of 10px drawn and then 10px gap.
 */
internal val AddLoadDash: DrawScope.() -> Unit = {
	drawCircle(
		color = LoadOutlineColor,
		style =
			Stroke(
				width = 14f,
				pathEffect =
					PathEffect.dashPathEffect(
						intervals = floatArrayOf(10f, 10f),
					),
			),
	)
}
