/*
 * Holds one member entry decoded from JSON with kotlinx.serialization, mapping snake_case keys to
 * camelCase properties and exposing each as a plain Java field.
 */
package data.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only pillar and reelsCount default to null, so only those keys may be left out of the JSON.
 */
@Serializable
data class MemberRemote(
    @SerialName("class_name") @JvmField val className: String?,
    @JvmField val id: Int,
    @JvmField val name: String?,
    @JvmField val subline: String?,
    @SerialName("member_type") @JvmField val memberType: String?,
    @SerialName("avatar_id") @JvmField val avatarId: Int?,
    @SerialName("avatar_url") @JvmField val avatarUrl: String?,
    @SerialName("thumbnail_url") @JvmField val thumbnailUrl: String?,
    @JvmField val pillar: PillarRemote? = null,
    @SerialName("reels_count") @JvmField val reelsCount: Int? = null
)
