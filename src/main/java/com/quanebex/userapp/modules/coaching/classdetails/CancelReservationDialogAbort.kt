/*
 * Sets cancelState's status back to INITIAL, replacing the whole state object through copy.
 */
package com.quanebex.userapp.modules.coaching.classdetails

import com.quanebex.userapp.modules.coaching.data.CancelStatus

private fun CancelReservationDialogAbort(receiver: ClassDetailsViewModel) {
    receiver.cancelState = receiver.cancelState.copy(status = CancelStatus.INITIAL)
}
