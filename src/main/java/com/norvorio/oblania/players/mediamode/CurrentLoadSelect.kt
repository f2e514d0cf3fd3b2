/*
 * Handles a tap by passing the held SetData's id to onSelect. The tap offset is ignored.
 */
package com.norvorio.oblania.players.mediamode

import androidx.compose.ui.geometry.Offset
import app.workout.SetData

internal class CurrentLoadSelect(
	private val onSelect: (String) -> Unit,
	private val setData: SetData,
) : (Offset) -> Unit {
	override fun invoke(it: Offset) {
		onSelect(setData.id)
	}
}
