/*
 * Inverts isSaving, so two calls in a row restore its value.
 */
package com.quanebex.userapp.modules.coaching.classdetails

private fun LeaveWaitlistDialogToggle(receiver: ClassDetailsViewModel) {
    receiver.isSaving.value = !receiver.isSaving.value
}
