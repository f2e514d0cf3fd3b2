/*
 * Confirms every value change of the half-expanded bottom sheet. The sheetState field holds a
 * software keyboard controller, which is told to hide when the new value is COLLAPSED.
 */
package com.quanebex.userapp.modules.findgym

import com.quanebex.userapp.shared.components.HalfExpandedBottomSheetValue
import androidx.compose.ui.platform.SoftwareKeyboardController

internal class SheetStateChangeLambda(
    private val sheetState: SoftwareKeyboardController?,
) : (HalfExpandedBottomSheetValue) -> Boolean {
    // Every state change is accepted; collapsing also triggers the controller.
    override fun invoke(state: HalfExpandedBottomSheetValue): Boolean {
        // If the controller is null, the collapse still goes ahead and nothing is hidden.
        if (state == HalfExpandedBottomSheetValue.COLLAPSED) sheetState?.hide()
        return true
    }
}
