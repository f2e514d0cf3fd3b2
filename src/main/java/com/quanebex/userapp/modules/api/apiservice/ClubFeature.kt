/*
 * Holds a club feature's name, numeric id and description text.
 */
package com.quanebex.userapp.modules.api.apiservice

data class ClubFeature(
    val name: String,
    val id: Int,
    val description: String
)
