/*
 * Decodes a named section holding a list of exercises, with optional set and segment ids.
 */
package app.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only the two ids have defaults, so every other key must be present in the JSON.
 */
@Serializable
data class Section(
    @SerialName("class_name")
    val className: String,
    val id: String,
    val name: String,
    @SerialName("set_id")
    val setID: Long? = null,
    @SerialName("af_segment_id")
    val afSegmentID: Long? = null,
    val exercises: List<Exercise>,
)
