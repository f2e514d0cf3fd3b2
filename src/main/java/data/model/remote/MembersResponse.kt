/*
 * Holds one decoded page of members together with its paging counters.
 */
package data.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field is nullable, so callers must handle absent counts or results.
 */
@Serializable
data class MembersResponse(
    @JvmField val page: Int?,
    @SerialName("per_page") @JvmField val perPage: Int?,
    @JvmField val total: Int?,
    @SerialName("total_pages") @JvmField val totalPages: Int?,
    @JvmField val results: List<MemberRemote>?
)
