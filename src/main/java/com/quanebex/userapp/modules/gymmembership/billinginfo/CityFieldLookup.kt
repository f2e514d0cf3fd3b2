/*
 * Returns the CityField item, found among the view model's items on each call.
 */
package com.quanebex.userapp.modules.gymmembership.billinginfo

class CityFieldLookup(private val viewModel: BillingInfoViewModel) : () -> ViewModelItem {
        override fun invoke() = BillingInfoViewModel.findItem(viewModel, viewModel.getItems(), BillingInfoViewModel.FieldType.CityField)
    }
