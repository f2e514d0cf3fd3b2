/*
 * Returns the cancel state's status to INITIAL while copy keeps its other fields unchanged.
 */
package com.quanebex.userapp.modules.coaching.classdetails

import com.quanebex.userapp.modules.coaching.data.CancelStatus

private fun CancelChargeDialogAbortCancelation(receiver: ClassDetailsViewModel) {
    receiver.cancelState = receiver.cancelState.copy(status = CancelStatus.INITIAL)
}
