/*
 * Opens the bottom sheet for a chosen set, after first storing the sheet's title and selected set
 * in shared Compose state.
 */
package com.norvorio.oblania.players

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import app.workout.SetData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SelectSetHandler(
    private val scope: CoroutineScope,
    private val titleState: MutableState<String>,
    private val selectedState: MutableState<SetData?>,
    private val sheetState: ModalBottomSheetState
) : (SetData, String) -> Unit {
    override fun invoke(set: SetData, title: String) {
        scope.launch {
            titleState.value = title
            selectedState.value = set
            // show() is a suspending call, which is why the block runs in a launched coroutine. It
            // comes after the two writes, so the sheet opens on the new values.
            sheetState.show()
        }
    }
}
