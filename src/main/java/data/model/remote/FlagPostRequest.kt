package data.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Keys are pinned by SerialName, so renaming properties leaves the snake_case JSON unchanged.
 */
@Serializable
data class FlagPostRequest(
    @SerialName(value = "resource_type") val resourceType: String,
    @SerialName(value = "resource_id") val resourceId: Int,
) {
    // Flags a post with the given id.
    constructor(resourceId: Int) : this("Post", resourceId)
}
