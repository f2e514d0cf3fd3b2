/*
 * Holds one set decoded from snake_case JSON, grouping its nested buckets, playlist strings and a
 * priority.
 */
package app.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing id, stream_id or buckets_ids keys decode to null through their defaults.
 */
@Serializable
data class Set(
    @SerialName("class_name") val className: String,
    val id: Long? = null,
    val name: String,
    @SerialName("stream_id") val streamID: Long? = null,
    val priority: Long,
    val repeats: Int?,
    val buckets: List<Bucket>,
    val playlist: List<String>,
    @SerialName("buckets_ids") val bucketIDS: List<Long>? = null,
)
