/*
 * Models one page of a paged JSON response: page numbers, counts and the result list, each
 * accepting JSON null.
 */
package data.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.norvorio.community.data.model.remote.PostsResponse")
data class PostsResponse(
    @JvmField val page: Int?,
    @SerialName("per_page")
    @JvmField val perPage: Int?,
    @JvmField val total: Int?,
    @SerialName("total_pages")
    @JvmField val totalPages: Int?,
    @JvmField val results: List<Result2>?
)
