/*
 * Holds membership details as nullable strings, so any may be absent.
 */
package com.quanebex.userapp.modules.api.apiservice

data class MembershipDetails(
    val startDate: String?,
    val typeDescription: String?,
    val status: String?,
)
