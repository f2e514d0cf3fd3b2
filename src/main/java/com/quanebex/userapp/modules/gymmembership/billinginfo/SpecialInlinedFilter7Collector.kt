package com.quanebex.userapp.modules.gymmembership.billinginfo

import kotlinx.coroutines.flow.FlowCollector

class SpecialInlinedFilter7Collector(
    val downstream: FlowCollector<ContactItem>,
    val viewModel: BillingInfoViewModel
) : FlowCollector<ContactItem> {
    // Passes items on only while the screen is in edit mode.
    override suspend fun emit(value: ContactItem) {
        // Edit state is read again for each item, so a mode change mid-stream affects the next
        // item, and items outside edit mode are dropped for good.
        if (viewModel.getEditState() == BillingInfoViewModel.State.EDIT_MODE) {
            downstream.emit(value)
        }
    }
}
