/*
 * Holds one staff record decoded with kotlinx.serialization, mapping capitalized JSON keys such as
 * Id and LastName onto Kotlin properties.
 */
package com.norvorio.programenginesdk.data.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Id and Deleted are non-null and have no defaults, so decoding fails if either is missing.
 */
@Serializable
data class Staff(
    @SerialName("Id")
    val id: Long,
    @SerialName("Type")
    val type: String?,
    @SerialName("Deleted")
    val deleted: Boolean,
    @SerialName("LastName")
    val lastName: String?,
    @SerialName("FirstName")
    val firstName: String?,
)
