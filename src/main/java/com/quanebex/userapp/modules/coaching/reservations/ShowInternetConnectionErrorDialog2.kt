package com.quanebex.userapp.modules.coaching.reservations

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Same bound reference as the other dialog callback; invoking it only calls updateInternetErrorShown(false) on the
 * receiving view model.
 */
private class ShowInternetConnectionErrorDialog2(receiver: ReservationsViewModel) :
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
