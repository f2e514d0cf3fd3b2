/*
 * One contact field: its type, current text, an optional error event and whether empty text is
 * allowed.
 */
package com.quanebex.userapp.modules.gymmembership.billinginfo

data class ContactItem(
        val fieldType: BillingInfoViewModel.FieldType,
        val value: String,
        val error: BillingInfoViewModel.ChangeEvent? = null,
        val emptyValueSupported: Boolean = false)
