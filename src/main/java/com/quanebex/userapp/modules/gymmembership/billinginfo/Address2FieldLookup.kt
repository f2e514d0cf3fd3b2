/*
 * Returns the Address2Field item, searched in the view model's current items at every call.
 */
package com.quanebex.userapp.modules.gymmembership.billinginfo

class Address2FieldLookup(private val viewModel: BillingInfoViewModel) : () -> ViewModelItem {
        override fun invoke() = BillingInfoViewModel.findItem(viewModel, viewModel.getItems(), BillingInfoViewModel.FieldType.Address2Field)
    }
