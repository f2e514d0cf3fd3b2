/*
 * Emits a press at the given position, then its matching release, so that indication shows a brief
 * tap.
 */
package com.norvorio.oblania.players.mediamode

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.geometry.Offset

internal suspend fun oneShotPress(pressPosition: Offset, interactionSource: MutableInteractionSource) {
	val press = PressInteraction.Press(pressPosition)
	interactionSource.emit(press)
	// The Release wraps the same Press object, which lets observers pair the two and clear the
	// pressed state.
	interactionSource.emit(PressInteraction.Release(press))
}
