/*
 * Cold flow that re-emits upstream contact items through SpecialInlinedFilter7Collector, which
 * checks the view model's edit state per item and drops items outside edit mode.
 */
package com.quanebex.userapp.modules.gymmembership.billinginfo

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SpecialInlinedFilter7(
    val upstream: Flow<ContactItem>,
    val viewModel: BillingInfoViewModel
) : Flow<ContactItem> {
    override suspend fun collect(collector: FlowCollector<ContactItem>) {
        upstream.collect(SpecialInlinedFilter7Collector(collector, viewModel))
    }
}
