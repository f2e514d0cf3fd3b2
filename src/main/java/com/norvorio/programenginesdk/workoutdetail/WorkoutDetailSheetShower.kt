/*
 * Suspending block that ignores the given scope and calls c() on the captured sheet state.
 */
package com.norvorio.programenginesdk.workoutdetail

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope

internal class WorkoutDetailSheetShower(
    private val sheetState: ModalBottomSheetState,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        sheetState.c()
    }
}
