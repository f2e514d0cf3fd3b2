/*
 * Stores a pass popup type and a dismiss callback, and renders ShowAccessPassDialog with both
 * whenever it is invoked in composition.
 */
package com.quanebex.userapp.modules.plantab

import com.quanebex.userapp.modules.accesstype.data.PassCommonPopupType
import androidx.compose.runtime.Composable

private class ShowAccessPassDialogLambda2(
    private val passType: PassCommonPopupType,
    private val onDismiss: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        ShowAccessPassDialog(passType, onDismiss)
    }
}
