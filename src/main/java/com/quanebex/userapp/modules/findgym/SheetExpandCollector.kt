/*
 * Keeps the bottom sheet in step with an expanded flag. Each time the flag becomes true while the
 * sheet is collapsed, the sheet animates to half-expanded.
 */
package com.quanebex.userapp.modules.findgym

import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import com.quanebex.userapp.shared.components.HalfExpandedBottomSheetValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import bottomsheet.HalfExpandedBottomSheetState

private class SheetExpandCollector(private val sheetExpanded: State<Boolean>, private val sheetState: HalfExpandedBottomSheetState) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // snapshotFlow emits the flag's current value and again whenever it changes. A sheet in
        // any state other than collapsed is left alone, and collect suspends until the calling
        // scope is cancelled.
        snapshotFlow { sheetExpanded.value }.onEach { expanded ->
            if (expanded && sheetState.currentValue == HalfExpandedBottomSheetValue.COLLAPSED) {
                sheetState.animateTo(HalfExpandedBottomSheetValue.HALF_EXPANDED)
            }
        }.collect()
    }
}
