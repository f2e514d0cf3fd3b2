/*
 * Exercise summary decoded from JSON in which every property defaults to null, so a payload
 * missing any key still decodes and callers must handle null for each field.
 */
package com.norvorio.programenginesdk.data.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * setCount and sets come from separate keys, and nothing here requires setCount to match the size
 * of sets.
 */
@Serializable
data class ExercisePreview(
    val id: String? = null,
    @SerialName("alt_label")
    val altLabel: String? = null,
    val description: String? = null,
    val name: String? = null,
    val poster: String? = null,
    @SerialName("demo_mp4")
    val demoMp4: String? = null,
    @SerialName("total_seconds")
    val totalSeconds: Int? = null,
    @SerialName("set_count")
    val setCount: Int? = null,
    val sets: List<SetPreview>? = null
)
