/*
 * Returns the PostCodeField item, located in the view model's current items on every call.
 */
package com.quanebex.userapp.modules.gymmembership.billinginfo

class PostCodeFieldLookup(private val viewModel: BillingInfoViewModel) : () -> ViewModelItem {
        override fun invoke() = BillingInfoViewModel.findItem(viewModel, viewModel.getItems(), BillingInfoViewModel.FieldType.PostCodeField)
    }
