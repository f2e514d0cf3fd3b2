/*
 * Holds one coach decoded by kotlinx.serialization, with snake_case JSON keys renamed through
 * SerialName.
 */
package app.data.remote

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

/**
 * Only priority has a default; unlockMinutes is nullable but has none, so under default Json
 * settings its key must still be present, even as null.
 */
@Serializable
data class Coach(
    @SerialName("class_name")
    val className: String,
    val id: Long,
    val name: String,
    val style: String,
    @SerialName("poster_id")
    val posterID: Long,
    val poster: String,
    val thumbnail: String,
    val priority: Long? = null,
    val gender: String,
    @SerialName("is_published")
    val isPublished: Boolean,
    @SerialName("unlock_minutes")
    val unlockMinutes: Long?
)
