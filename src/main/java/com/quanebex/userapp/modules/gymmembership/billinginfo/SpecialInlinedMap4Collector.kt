/*
 * For each emitted contact item, checks the email only while the view model is in EDIT_MODE and
 * writes the result into its items. It emits Unit downstream whether or not a check ran.
 */
package com.quanebex.userapp.modules.gymmembership.billinginfo

import android.util.Patterns
import kotlinx.coroutines.flow.FlowCollector

class SpecialInlinedMap4Collector<T> (
    private val downstream: FlowCollector<Unit>,
    private val viewModel: BillingInfoViewModel)
    : FlowCollector<T?> {

    override suspend fun emit(value: T?) {
        var it = value as ContactItem?
        if (viewModel.editState == BillingInfoViewModel.State.EDIT_MODE) {
            viewModel.items = BillingInfoViewModel.replaceItem(viewModel, viewModel.items, BillingInfoViewModel.FieldType.EmailField,
                    if (it != null && Patterns.EMAIL_ADDRESS.matcher(it.value).matches()) {
                        null
                    } else {
                        BillingInfoViewModel.ChangeEvent.ClearEvent
                    })
        }
        downstream.emit(Unit)
    }
}
