/*
 * Callable that looks up the last-name field in the view model's items, returning whatever
 * findItem gives, possibly null.
 */
package com.quanebex.userapp.modules.gymmembership.billinginfo

internal class LastNameFieldLookup(
    private val viewModel: BillingInfoViewModel
) : () -> BillingInfoListItem.Data.Field? {
    override fun invoke(): BillingInfoListItem.Data.Field? {
        // items is read on every invocation, so the result reflects the list at call time.
        return viewModel.findItem(
            items = viewModel.items,
            type = BillingInfoViewModel.FieldType.LastNameField
        )
    }
}
