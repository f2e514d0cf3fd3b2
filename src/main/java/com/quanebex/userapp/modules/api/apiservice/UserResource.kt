/*
 * User details where every field defaults to null except isAndroid, which defaults to false, so
 * partial objects can be built.
 */
package com.quanebex.userapp.modules.api.apiservice

data class UserResource(
    val tenantId: Int? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val email: String? = null,
    val phoneNumber: String? = null,
    val reCaptchaToken: String? = null,
    val isAndroid: Boolean? = false
)
