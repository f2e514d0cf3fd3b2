/*
 * Holds one exercise record decoded from JSON by kotlinx.serialization, mapping snake_case keys
 * onto camelCase properties and nesting equipment, sets and alternate exercises.
 */
package app.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only className, id, name and sets lack defaults, so decoding fails when any of them is absent.
 * Other missing keys become null, false, or an empty alternates list. Alternates are Exercise
 * values themselves, so they can nest further.
 */
@Serializable
data class Exercise(
    @SerialName("class_name")
    val className: String,
    val id: String,
    @SerialName("bucket_id")
    val bucketID: Long? = null,
    @SerialName("family_id")
    val familyID: Long? = null,
    @SerialName("block_id")
    val blockID: Long? = null,
    @SerialName("movement_id")
    val movementID: Long? = null,
    @SerialName("af_block_id")
    val afBlockID: Long? = null,
    @SerialName("af_exercise_id")
    val afExerciseID: Long? = null,
    val name: String,
    @SerialName("coach_name")
    val coachName: String? = null,
    @SerialName("coach_avatar")
    val coachAvatar: String? = null,
    @SerialName("coach_notes")
    val coachNotes: String? = null,
    val description: String? = null,
    @SerialName("demo_mp4")
    val demoMp4: String? = null,
    val poster: String? = null,
    val equipment: List<Equipment>? = null,
    val sets: List<ExerciseSet>,
    @SerialName("is_new_sets_allowed")
    val isNewSetsAllowed: Boolean = false,
    @SerialName("is_liked")
    val isLiked: Boolean = false,
    @SerialName("alt_label")
    val altLabel: String? = null,
    val alternates: List<Exercise> = emptyList<Exercise>()
)
