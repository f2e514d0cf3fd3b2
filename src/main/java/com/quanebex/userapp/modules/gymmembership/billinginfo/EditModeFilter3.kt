/*
 * Presents the upstream as a Flow of Attendee values whose collection goes through a collector
 * that forwards values only in edit mode.
 */
package com.quanebex.userapp.modules.gymmembership.billinginfo

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import yz.l_2

class EditModeFilter3(
    private val upstream: l_2<Attendee>,
    private val viewModel: BillingInfoViewModel,
) : Flow<Attendee> {
    /**
     * Every collect call gets its own collector instance bound to the same view model.
     */
    override suspend fun collect(collector: FlowCollector<Attendee>)
            = upstream.collect(EditModeFilter3Collector(downstream = collector, viewModel = viewModel))
}
