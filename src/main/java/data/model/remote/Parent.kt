/*
 * Describes the JSON shape of a parent item for kotlinx.serialization, including its counts, state
 * flags and nested member and pillar objects.
 */
package data.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a payload that omits any key still decodes; SerialName maps
 * the snake_case JSON keys, and JvmField exposes each value as a plain field to Java callers.
 */
@Serializable
data class Parent(
    @SerialName("class_name")
    @JvmField val className: String? = null,

    @JvmField val id: Int? = null,
    @JvmField val title: String? = null,

    @SerialName("liked_count")
    @JvmField val likedCount: Int? = null,

    @SerialName("responses_count")
    @JvmField val responsesCount: Int? = null,

    @SerialName("is_liked")
    @JvmField val isLiked: Boolean? = null,

    @SerialName("is_answered")
    @JvmField val isAnswered: Boolean? = null,

    @SerialName("is_featured")
    @JvmField val isFeatured: Boolean? = null,

    @SerialName("is_trending")
    @JvmField val isTrending: Boolean? = null,

    @JvmField val member: MemberRemote? = null,
    @JvmField val pillar: PillarRemote? = null
)
