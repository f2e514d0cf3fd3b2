/*
 * Captures a pass popup type and a dismiss callback, then renders ShowAccessPassDialog with them
 * each time it is invoked from composition.
 */
package com.quanebex.userapp.modules.plantab

import com.quanebex.userapp.modules.accesstype.data.PassCommonPopupType
import androidx.compose.runtime.Composable

private class ShowAccessPassDialogLambda1(
    private val passType: PassCommonPopupType,
    private val onDismiss: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        ShowAccessPassDialog(passType, onDismiss)
    }
}
