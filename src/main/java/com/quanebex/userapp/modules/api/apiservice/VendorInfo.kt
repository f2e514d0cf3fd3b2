/*
 * Holds a vendor's id with optional name, phone and email.
 */
package com.quanebex.userapp.modules.api.apiservice

data class VendorInfo(
    val id: Int,
    val name: String?,
    val phone: String?,
    val email: String?
)
