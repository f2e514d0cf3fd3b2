/*
 * Exposes the upstream as a Flow of Attendee values, with every collection passing through a
 * collector that forwards values only in edit mode.
 */
package com.quanebex.userapp.modules.gymmembership.billinginfo

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import yz.l_2

class EditModeFilter5(
    private val upstream: l_2<Attendee>,
    private val viewModel: BillingInfoViewModel,
) : Flow<Attendee> {
    /**
     * A separate gating collector is built for each collect call; the view model is the only
     * shared state.
     */
    override suspend fun collect(collector: FlowCollector<Attendee>)
            = upstream.collect(EditModeFilter5Collector(downstream = collector, viewModel = viewModel))
}
