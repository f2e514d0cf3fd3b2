/*
 * Describes one reaction, linking a member to a post, decoded from snake_case JSON keys.
 */
package data.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The explicit serial name fixes the type's serialized name.
 */
@Serializable
@SerialName("com.norvorio.community.data.model.remote.Reaction")
data class Reaction(
    @SerialName("class_name")
    val className: String?,
    val id: Int?,
    @SerialName("member_id")
    val memberId: Int?,
    @SerialName("reaction_type")
    val reactionType: String?,
    @SerialName("post_id")
    val postId: Int?
)
