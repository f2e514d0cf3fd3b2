package data.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field is nullable, so a JSON null in any of them decodes without failing.
 */
@Serializable
@SerialName("com.norvorio.community.data.model.remote.PostsResponse")
data class PostsResponse(
    val page: Int?,
    @SerialName("per_page")
    val perPage: Int?,
    val total: Int?,
    @SerialName("total_pages")
    val totalPages: Int?,
    val results: List<Post>?
)
