/*
 * Serializable preview of a section and its exercises.
 */
package com.norvorio.programenginesdk.data.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only name lacks a default, so it is the one required key.
 */
@Serializable
data class SectionPreview(
    val id: String? = null,
    val name: String,
    @SerialName("set_id")
    val setId: Int? = null,
    val exercises: List<ExercisePreview>? = null,
)
