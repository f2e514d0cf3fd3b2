/*
 * Summarises a stored payment method; every field is nullable, including the expiry month and
 * year.
 */
package com.quanebex.userapp.modules.api.apiservice

data class PaymentInfo(
    val accountNumberLastFour: String?,
    val expirationMonth: Int?,
    val expirationYear: Int?,
    val dateCreated: String?,
    val paymentTypeName: String?,
    val paymentType: Int?
)
