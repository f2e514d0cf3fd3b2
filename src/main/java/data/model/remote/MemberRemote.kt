package data.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only pillar and reelsCount have defaults, so they may be absent from the JSON; every other
 * property must be present, even if null, for decoding to succeed.
 */
@Serializable
data class MemberRemote(
    @SerialName("class_name") val className: String?,
    val id: Int,
    val name: String?,
    val subline: String?,
    @SerialName("member_type") val memberType: String?,
    @SerialName("avatar_id") val avatarId: Int?,
    @SerialName("avatar_url") val avatarUrl: String?,
    @SerialName("thumbnail_url") val thumbnailUrl: String?,
    val pillar: PillarRemote? = null,
    @SerialName("reels_count") val reelsCount: Int? = null
)
