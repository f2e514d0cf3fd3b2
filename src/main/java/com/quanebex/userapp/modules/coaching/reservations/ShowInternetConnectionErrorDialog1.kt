package com.quanebex.userapp.modules.coaching.reservations

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound function reference to the view model's onConfirmInternetConnectionError; invoking it
 * hides the internet error dialog on the receiver.
 */
private class ShowInternetConnectionErrorDialog1(receiver: ReservationsViewModel) :
    FunctionReferenceImpl(
        0,
        receiver,
        ReservationsViewModel::class.java,
        "onConfirmInternetConnectionError",
        "onConfirmInternetConnectionError()V",
        0,
    ),
    Function0<Any?> {
    override fun invoke() {
        (this.receiver as ReservationsViewModel).updateInternetErrorShown(false)
    }
}
