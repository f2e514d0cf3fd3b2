/*
 * Returns the EmailField item, looked up in the view model's items fresh on every invocation.
 */
package com.quanebex.userapp.modules.gymmembership.billinginfo

class EmailFieldLookup(private val viewModel: BillingInfoViewModel) : () -> ViewModelItem {
        override fun invoke() = BillingInfoViewModel.findItem(viewModel, viewModel.getItems(), BillingInfoViewModel.FieldType.EmailField)
    }
