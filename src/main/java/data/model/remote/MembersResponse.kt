package data.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * All fields are nullable with no defaults, so each key must appear in the JSON, possibly as null.
 */
@Serializable
data class MembersResponse(
    val page: Int?,
    @SerialName("per_page") val perPage: Int?,
    val total: Int?,
    @SerialName("total_pages") val totalPages: Int?,
    val results: List<MemberRemote>?
)
