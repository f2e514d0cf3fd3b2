/*
 * Delegates the reservation dialog's cancel action to onCancelRequested on the view model.
 */
package com.quanebex.userapp.modules.coaching.classdetails

private fun CancelReservationDialogOnCancel(receiver: ClassDetailsViewModel) {
    receiver.onCancelRequested()
}
