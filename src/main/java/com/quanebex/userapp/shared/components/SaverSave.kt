package com.quanebex.userapp.shared.components

import androidx.compose.runtime.saveable.SaverScope
import bottomsheet.HalfExpandedBottomSheetState

/**
 * Save step of the Saver for [HalfExpandedBottomSheetState]: stores its current value.
 */
object SaverSave : (SaverScope, HalfExpandedBottomSheetState) -> HalfExpandedBottomSheetValue {
    /**
     * Only the settled value is kept; a sheet caught mid-animation comes back at the value it last
     * rested in.
     */
    override fun invoke(scope: SaverScope, state: HalfExpandedBottomSheetState): HalfExpandedBottomSheetValue = state.currentValue
}
