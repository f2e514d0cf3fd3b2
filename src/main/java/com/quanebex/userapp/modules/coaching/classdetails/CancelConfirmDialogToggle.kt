package com.quanebex.userapp.modules.coaching.classdetails

private fun CancelConfirmDialogToggle(receiver: ClassDetailsViewModel) {
    // Flips isLoading; calling it twice restores the previous value.
    receiver.isLoading.value = !receiver.isLoading.value
}
