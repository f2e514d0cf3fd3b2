/*
 * Wraps demographics data, which may be null, in a single field.
 */
package com.quanebex.userapp.modules.api.apiservice

data class ProfileDTO (
    val demographics : DemographicsDTO?
)
