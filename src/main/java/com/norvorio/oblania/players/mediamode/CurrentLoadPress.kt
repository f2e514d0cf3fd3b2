/*
 * Handles a tap at an offset. When an onSelect callback exists, it replays a press and release on
 * the interaction source inside a coroutine. Then, unless skipSelect is set, it reports the
 * SetData with an empty id.
 */
package com.norvorio.oblania.players.mediamode

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.workout.SetData

internal class CurrentLoadPress(
	private val onSelect: ((data: SetData, id: String) -> Unit)?,
	private val scope: CoroutineScope,
	private val skipSelect: Boolean,
	private val setData: SetData,
	private val interactionSource: MutableInteractionSource,
) : (Offset) -> Unit {
	override fun invoke(it: Offset) {
		// A null onSelect turns the whole tap into nothing, including the press feedback.
		onSelect?.let { select ->
			scope.launch {
				val press = PressInteraction.Press(it)
				interactionSource.emit(press)
				interactionSource.emit(PressInteraction.Release(press))
			}
			// This runs without waiting for the launched emits to finish.
			if (!skipSelect) select(setData, "")
		}
	}
}
