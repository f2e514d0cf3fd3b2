/*
 * Handles a tap by emitting a press at the tap offset and its matching release on the interaction
 * source inside a coroutine, then passing its set and an empty string to onSelected.
 */
package com.norvorio.oblania.players.mediamode

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.geometry.Offset
import app.workout.SetData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class OneShotLoadPressHandler(
    private val scope: CoroutineScope,
    private val onSelected: (SetData, String) -> Unit,
    private val setData: SetData,
    private val interactionSource: MutableInteractionSource
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        scope.launch {
            val press = PressInteraction.Press(offset)
            interactionSource.emit(press)
            interactionSource.emit(PressInteraction.Release(press))
        }
        // This runs as soon as launch returns, without waiting for the emissions.
        onSelected(setData, "")
    }
}
