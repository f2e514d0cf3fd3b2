/*
 * Forwards the charge dialog's cancel action to the view model's onCancelRequested.
 */
package com.quanebex.userapp.modules.coaching.classdetails

private fun CancelChargeDialogOnCancel(receiver: ClassDetailsViewModel) {
    receiver.onCancelRequested()
}
