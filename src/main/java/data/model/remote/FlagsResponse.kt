/*
 * Describes a flag record returned by the server and decoded by kotlinx.serialization, with every
 * field nullable.
 */
package data.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Snake-case JSON keys map to camelCase properties, and the three *_int values are read as Long.
 * The resource_type and resource_id keys match the ones FlagPostRequest sends.
 */
@Serializable
data class FlagsResponse(
    @SerialName(value = "class_name") val className: String?,
    @SerialName(value = "id") val id: Int?,
    @SerialName(value = "member_id") val memberId: Int?,
    @SerialName(value = "resource_type") val resourceType: String?,
    @SerialName(value = "resource_id") val resourceId: Int?,
    @SerialName(value = "status") val status: String?,
    @SerialName(value = "created_int") val createdInt: Long?,
    @SerialName(value = "updated_int") val updatedInt: Long?,
    @SerialName(value = "cached_int") val cachedInt: Long?,
)
