/*
 * Returns the PhoneField item by searching the view model's items each time it is invoked.
 */
package com.quanebex.userapp.modules.gymmembership.billinginfo

class PhoneFieldLookup(private val viewModel: BillingInfoViewModel): () -> ViewModelItem {
        override fun invoke() = BillingInfoViewModel.findItem(viewModel, viewModel.getItems(), BillingInfoViewModel.FieldType.PhoneField)
    }
