/*
 * Holds a pillar's display data decoded from JSON: its identity, label colour pairs and optional
 * image URLs.
 */
package data.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Under default Json settings, the six properties without defaults must appear as keys, even if
 * their value is null, or decoding fails; only badgeUrl and decorationUrl may be absent.
 */
@Serializable
data class PillarRemote(
    @JvmField val id: Int?,
    @JvmField val name: String?,
    @SerialName("label_background_color")
    @JvmField val labelBackgroundColor: String?,
    @SerialName("label_text_color")
    @JvmField val labelTextColor: String?,
    @SerialName("badge_url")
    @JvmField val badgeUrl: String? = null,
    @SerialName("label_reversed_background_color")
    @JvmField val labelReversedBackgroundColor: String?,
    @SerialName("label_reversed_text_color")
    @JvmField val labelReversedTextColor: String?,
    @SerialName("decoration_url")
    @JvmField val decorationUrl: String? = null
)
