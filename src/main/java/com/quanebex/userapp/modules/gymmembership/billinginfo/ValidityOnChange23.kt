/*
 * Runs the view model's validity update whenever called, ignoring the passed change event.
 */
package com.quanebex.userapp.modules.gymmembership.billinginfo

class ValidityOnChange23(private val viewModel: BillingInfoViewModel) {
    suspend fun run(it: ChangeEvent) {
        BillingInfoViewModel.updateValidity(viewModel)
    }
}
