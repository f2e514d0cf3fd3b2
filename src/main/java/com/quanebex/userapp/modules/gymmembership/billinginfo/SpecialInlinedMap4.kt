/*
 * Wraps a source flow so that each collection passes every item to SpecialInlinedMap4Collector.
 * That collector checks the email field on the view model and emits Unit for each item.
 */
package com.quanebex.userapp.modules.gymmembership.billinginfo

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SpecialInlinedMap4<T> (
    private val source: Flow<T?>,
    private val viewModel: BillingInfoViewModel)
    : Flow<Unit> {

    override suspend fun collect(collector: FlowCollector<Unit>) {
        val downstream = collector
        source.collect(SpecialInlinedMap4Collector(downstream, viewModel))
    }
}
