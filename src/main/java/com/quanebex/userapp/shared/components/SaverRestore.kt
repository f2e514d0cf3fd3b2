/*
 * Restore step paired with SaverSave: it rebuilds a HalfExpandedBottomSheetState from the saved
 * sheet value. Only the value is saved, so the animation spec and confirm callback given at
 * construction are reused.
 */
package com.quanebex.userapp.shared.components

import androidx.compose.animation.core.AnimationSpec
import bottomsheet.HalfExpandedBottomSheetState

class SaverRestore(private val animationSpec: AnimationSpec<Float>, private val confirmValueChange: (HalfExpandedBottomSheetValue) -> Boolean) : (HalfExpandedBottomSheetValue) -> HalfExpandedBottomSheetState {
    override fun invoke(value: HalfExpandedBottomSheetValue): HalfExpandedBottomSheetState {
        return HalfExpandedBottomSheetState(initialValue = value,
            animationSpec = animationSpec,
            confirmValueChange = confirmValueChange)
    }
}
