/*
 * Groups a user's billing data: optional name and contact fields plus required address, payment
 * and vendor parts.
 */
package com.quanebex.userapp.modules.api.apiservice

data class BillingInfoDTO (
    val userId: String,
    val firstName: String?,
    val lastName: String?,
    val phoneNumber: String?,
    val email: String?,
    val address: Address,
    val paymentInfo: PaymentInfo,
    val vendorInfo: VendorInfo
)
