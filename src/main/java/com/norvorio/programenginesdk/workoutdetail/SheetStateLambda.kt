package com.norvorio.programenginesdk.workoutdetail

import androidx.compose.material.ModalBottomSheetState

internal class SheetStateLambda(
    private val sheetState: ModalBottomSheetState,
) : Function0<Any?> {

    override fun invoke(): Any? {
        // Returns whatever the sheet call yields, so callers receive its result unchanged.
        return sheetState.d()
    }
}
