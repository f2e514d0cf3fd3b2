/*
 * Emits an Attendee downstream only while the view model is in EDIT_MODE; in any other state the
 * value is silently dropped.
 */
package com.quanebex.userapp.modules.gymmembership.billinginfo

import kotlinx.coroutines.flow.FlowCollector

class EditModeFilter3Collector(
    private val downstream: FlowCollector<Attendee>,
    private val viewModel: BillingInfoViewModel,
) : FlowCollector<Attendee> {
    override suspend fun emit(value: Attendee) {
        // editState is checked per value rather than once at start, so mode changes apply from the
        // next emission on.
        if (viewModel.editState == BillingInfoViewModel.State.EDIT_MODE) {
            downstream.emit(value)
        }
    }
}
