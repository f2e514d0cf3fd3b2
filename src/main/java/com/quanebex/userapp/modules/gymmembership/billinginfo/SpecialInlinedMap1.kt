/*
 * Cold flow turning each upstream contact item into Unit through SpecialInlinedMap1Collector,
 * which updates the first name field as it goes.
 */
package com.quanebex.userapp.modules.gymmembership.billinginfo

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SpecialInlinedMap1(
    val upstream: Flow<ContactItem>,
    val viewModel: BillingInfoViewModel
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect(SpecialInlinedMap1Collector(collector, viewModel))
    }
}
