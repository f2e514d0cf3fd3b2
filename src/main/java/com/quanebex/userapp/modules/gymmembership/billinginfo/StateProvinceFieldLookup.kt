/*
 * Returns the StateProvinceField item, searched afresh among the view model's items at each
 * invocation.
 */
package com.quanebex.userapp.modules.gymmembership.billinginfo

class StateProvinceFieldLookup(private val viewModel: BillingInfoViewModel) : () -> ViewModelItem {
        override fun invoke() = BillingInfoViewModel.findItem(viewModel, viewModel.getItems(), BillingInfoViewModel.FieldType.StateProvinceField)
    }
