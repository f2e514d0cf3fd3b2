/*
 * Runs onLeaveWaitlist in viewModelScope, which cancels the work once the view model is cleared.
 */
package com.quanebex.userapp.modules.coaching.classdetails

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

private fun LeaveWaitlistDialogConfirm(receiver: ClassDetailsViewModel) {
    receiver.viewModelScope.launch { receiver.onLeaveWaitlist() }
}
