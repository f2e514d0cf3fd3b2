/*
 * Holds optional identifying fields, each defaulting to null when left out.
 */
package com.quanebex.userapp.modules.api.apiservice

data class LinkResource(
    val lastName: String? = null,
    val email: String? = null,
    val dateOfBirth: String? = null,
    val keyFob: String? = null
)
