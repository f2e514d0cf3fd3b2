package com.quanebex.userapp.modules.coaching.classdetails

private fun LeaveWaitlistDialogConfirm(receiver: ClassDetailsViewModel) {
    // Confirming delegates to the view model's leave-waitlist action.
    receiver.onLeaveWaitlist()
}
