/*
 * Inverts isDialogVisible, so calling it twice restores the original value.
 */
package com.quanebex.userapp.modules.coaching.classdetails

private fun WaitlistLeftDialogToggle(receiver: ClassDetailsViewModel) {
    receiver.isDialogVisible.value = !receiver.isDialogVisible.value
}
