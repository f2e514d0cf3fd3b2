/*
 * Handles a tap at an offset by replaying a press and release on the interaction source inside a
 * launched coroutine. It then reports the SetData with an empty id.
 */
package com.norvorio.oblania.players.mediamode

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.workout.SetData

internal class DoneLoadPress(
	private val scope: CoroutineScope,
	private val onSelect: (data: SetData, id: String) -> Unit,
	private val setData: SetData,
	private val interactionSource: MutableInteractionSource,
) : (Offset) -> Unit {
	override fun invoke(it: Offset) {
		scope.launch {
			val press = PressInteraction.Press(it)
			interactionSource.emit(press)
			interactionSource.emit(PressInteraction.Release(press))
		}
		// Unlike CurrentLoadPress, this always calls onSelect, and it does so without waiting for
		// the launched emits to finish.
		onSelect(setData, "")
	}
}
