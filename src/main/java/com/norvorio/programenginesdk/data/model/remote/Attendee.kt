/*
 * Deserializes a remote attendee, keyed by capitalized JSON names, into a nested member and a raw
 * status string.
 */
package com.norvorio.programenginesdk.data.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Attendee(
    @SerialName("Member")
    val member: Member,
    @SerialName("Status")
    val status: String
) {
    /**
     * The id must be present, but either name field may be null.
     */
    @Serializable
    data class Member(
        @SerialName("Id")
        val id: Long,
        @SerialName("LastName")
        val lastName: String?,
        @SerialName("FirstName")
        val firstName: String?
    )
}
