/*
 * A tap callback that ignores the offset and passes the stored set's id to onText.
 */
package com.norvorio.oblania.players.mediamode

import androidx.compose.ui.geometry.Offset
import app.workout.SetData

private class RemainingLoadOffsetCallback(
    private val onText: (String) -> Unit,
    private val setData: SetData,
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        onText(setData.id)
    }
}
