package com.quanebex.userapp.modules.coaching.classdetails

private fun CancelConfirmDialogToggle(receiver: ClassDetailsViewModel) {
    // Flips showCancelConfirmDialog; calling it twice restores the previous value.
    receiver.showCancelConfirmDialog.value = !receiver.showCancelConfirmDialog.value
}
