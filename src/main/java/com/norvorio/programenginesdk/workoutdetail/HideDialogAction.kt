/*
 * Hides a dialog by setting its shared visibility flag to false.
 */
package com.norvorio.programenginesdk.workoutdetail

internal class HideDialogAction(
    private val visible: androidx.compose.runtime.MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        visible.value = false
    }
}
