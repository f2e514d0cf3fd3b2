package data.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field is nullable with a null default, so a payload may omit any key and still decode;
 * callers must handle null for each. Snake_case JSON keys map through SerialName.
 */
@Serializable
data class Parent(
    @SerialName("class_name")
    val className: String? = null,

    val id: Int? = null,
    val title: String? = null,

    @SerialName("liked_count")
    val likedCount: Int? = null,

    @SerialName("responses_count")
    val responsesCount: Int? = null,

    @SerialName("is_liked")
    val isLiked: Boolean? = null,

    @SerialName("is_answered")
    val isAnswered: Boolean? = null,

    @SerialName("is_featured")
    val isFeatured: Boolean? = null,

    @SerialName("is_trending")
    val isTrending: Boolean? = null,

    val member: MemberRemote? = null,
    val pillar: PillarRemote? = null
)
