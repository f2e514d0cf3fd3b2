/*
 * Postal address with six nullable string fields, so any part may be missing.
 */
package com.quanebex.userapp.modules.api.apiservice

data class Address(
    val city: String?,
    val stateProvince: String?,
    val postCode: String?,
    val address: String?,
    val address2: String?,
    val country: String?
)
