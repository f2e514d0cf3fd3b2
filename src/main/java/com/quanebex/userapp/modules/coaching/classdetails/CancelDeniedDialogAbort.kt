/*
 * Dismisses the denied state by resetting cancelState's status to INITIAL; copy keeps the other
 * fields.
 */
package com.quanebex.userapp.modules.coaching.classdetails

import com.quanebex.userapp.modules.coaching.data.CancelStatus

private fun CancelDeniedDialogAbort(receiver: ClassDetailsViewModel) {
    receiver.cancelState = receiver.cancelState.copy(status = CancelStatus.INITIAL)
}
