/*
 * Serializable body part with a numeric id and an optional name, read from the JSON keys id and
 * name.
 */
package com.norvorio.programenginesdk.data.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BodyPart(
    @SerialName("id")
    val id: Int,
    @SerialName("name")
    val name: String?
)
