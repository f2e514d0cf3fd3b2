/*
 * For each emitted contact item, checks the phone number and stores the resulting error in the
 * view model's items through replaceItem. It then emits Unit so downstream collectors know the
 * items changed.
 */
package com.quanebex.userapp.modules.gymmembership.billinginfo

import com.google.i18n.phonenumbers.PhoneNumberUtil
import kotlinx.coroutines.flow.FlowCollector
import java.util.Locale

class SpecialInlinedMap3Collector<T> (
    private val downstream: FlowCollector<Unit>,
    private val viewModel: BillingInfoViewModel)
    : FlowCollector<T?> {

    override suspend fun emit(value: T?) {
        var it = value as ContactItem?
        val phone = it?.value
        val currError = when {
            // A null item or blank text gives EditEvent.
            phone.isNullOrBlank() -> BillingInfoViewModel.ChangeEvent.EditEvent
            else -> try {
                val phoneUtil = PhoneNumberUtil.getInstance()
                when {
                    // A number without a country prefix is parsed in the region of the device's
                    // default locale.
                    !phoneUtil.isValidNumber(phoneUtil.parse(phone, Locale.getDefault().country)) ->
                        BillingInfoViewModel.ChangeEvent.RetryEvent
                    else -> null
                }
            } catch (ex: Exception) {
                null
            }
        }
        viewModel.items = BillingInfoViewModel.replaceItem(viewModel, viewModel.items, BillingInfoViewModel.FieldType.PhoneField, currError)
        downstream.emit(Unit)
    }
}
