/*
 * Holds one bucket decoded by kotlinx.serialization, with snake_case JSON keys renamed through
 * SerialName.
 */
package app.data.remote

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

/**
 * Under default Json settings, only id, streamID and setID may be left out; families may contain
 * null entries.
 */
@Serializable
data class Bucket(
    @SerialName("class_name")
    val className: String,
    val id: Long? = null,
    val name: String,
    @SerialName("stream_id")
    val streamID: Long? = null,
    @SerialName("set_id")
    val setID: Long? = null,
    val priority: Long,
    val families: List<String?>,
    val blocks: List<Block>
)
