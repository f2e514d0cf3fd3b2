package data.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only badgeUrl and decorationUrl have defaults; the other keys must appear in the JSON, even as
 * null, or decoding fails unless the Json instance is configured otherwise.
 */
@Serializable
data class PillarRemote(
    val id: Int?,
    val name: String?,
    @SerialName("label_background_color")
    val labelBackgroundColor: String?,
    @SerialName("label_text_color")
    val labelTextColor: String?,
    @SerialName("badge_url")
    val badgeUrl: String? = null,
    @SerialName("label_reversed_background_color")
    val labelReversedBackgroundColor: String?,
    @SerialName("label_reversed_text_color")
    val labelReversedTextColor: String?,
    @SerialName("decoration_url")
    val decorationUrl: String? = null
)
