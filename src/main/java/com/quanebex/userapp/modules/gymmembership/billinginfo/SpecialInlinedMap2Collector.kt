/*
 * Collector that applies an edit-mode update of the last name field to the view model for each
 * contact item, then emits Unit downstream.
 */
package com.quanebex.userapp.modules.gymmembership.billinginfo

import kotlinx.coroutines.flow.FlowCollector

class SpecialInlinedMap2Collector(
    val downstream: FlowCollector<Unit>,
    val viewModel: BillingInfoViewModel
) : FlowCollector<ContactItem> {
    // While editing, refreshes the last name field, flagging it when its text is blank.
    override suspend fun emit(value: ContactItem) {
        val item: ContactItem? = value
        if (viewModel.getEditState() == BillingInfoViewModel.State.EDIT_MODE) {
            // The event is CancelEvent when the value is null, empty or only whitespace, for
            // example "", and null otherwise; replaceItem works on the list from getItems, and its
            // result is written back.
            viewModel.setItems(BillingInfoViewModel.replaceItem(viewModel, viewModel.getItems(), BillingInfoViewModel.FieldType.LastNameField, if (item?.value.isNullOrBlank()) BillingInfoViewModel.ChangeEvent.CancelEvent else null))
        }
        // Unit is emitted even outside edit mode, so downstream gets one signal per upstream item.
        val mapped = Unit
        downstream.emit(mapped)
    }
}
