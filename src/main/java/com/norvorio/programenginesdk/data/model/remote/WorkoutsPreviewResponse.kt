/*
 * Describes one workout preview decoded from JSON with kotlinx.serialization. Each property is
 * mapped to a snake_case key that covers the coach, intensity, media, type, sections, equipment,
 * duration and body-part focus of the workout.
 */
package com.norvorio.programenginesdk.data.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only name, sections and equipment_list have no default value. Under the default Json settings,
 * decoding fails if any of these keys is missing, but sections and equipment_list may still hold
 * JSON null. Every other key becomes null when it is absent.
 */
@Serializable
data class WorkoutsPreviewResponse (
    @SerialName("id")
    val id: Int? = null,

    @SerialName("build_token")
    val buildToken: String? = null,

    @SerialName("coach_avatar")
    val coachAvatar: String? = null,

    @SerialName("coach_name")
    val coachName: String? = null,

    @SerialName("description")
    val description: String? = null,

    @SerialName("intensity_mod")
    val intensityMod: String? = null,

    @SerialName("intensity")
    val intensity: Int? = null,

    @SerialName("intensity_label")
    val intensityLabel: String? = null,

    @SerialName("name")
    val name: String,

    @SerialName("notes")
    val notes: String? = null,

    @SerialName("poster")
    val poster: String? = null,

    @SerialName("workout_type")
    val workoutType: String? = null,

    @SerialName("sections")
    val sections: List<SectionPreview>?,

    @SerialName("equipment_list")
    val equipmentList: List<Equipment>?,

    @SerialName("duration_seconds")
    val durationSeconds: Int? = null,

    @SerialName("bodypart_focus")
    val bodypartFocus: String? = null
)
