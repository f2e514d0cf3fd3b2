/*
 * Describes one item decoded from remote JSON with kotlinx.serialization, mapping snake_case keys
 * onto Kotlin properties through @SerialName and nesting Tag, Set and WorkoutActivity values,
 * which must themselves be serializable. Instances are immutable data values, so equality, hashing
 * and copy come from the data class.
 */
package app.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Properties with a default of null may be absent from the JSON. Every property without a default
 * must appear, including the nullable publisher, or decoding throws under the default Json
 * settings. Whether unknown keys fail depends on the Json instance used. The non-null lists tags,
 * sets and permissions may be empty but not null.
 */
@Serializable
data class Stream (
    @SerialName("class_name") val className: String,
    val id: Long,
    val name: String,
    @SerialName("seo_name") val seoName: String,
    val technical: String? = null,
    @SerialName("url_name") val urlName: String,
    val description: String? = null,
    val poster: String,
    val thumbnail: String,
    @SerialName("duration_seconds") val durationSeconds: Int? = null,
    @SerialName("is_premium") val isPremium: Boolean,
    @SerialName("is_published") val isPublished: Boolean? = null,
    @SerialName("published_int") val publishedInt: Long? = null,
    val publisher: String?,
    @SerialName("is_equipment_required") val isEquipmentRequired: Boolean,
    @SerialName("equipment_required") val equipmentRequired: List<String>,
    @SerialName("applied_intensity") val appliedIntensity: Long,
    val tags: List<Tag>,
    @SerialName("is_static") val isStatic: Boolean,
    @SerialName("is_video") val isVideo: Boolean? = null,
    @SerialName("is_list") val isList: Boolean,
    @SerialName("is_club") val isClub: Boolean? = null,
    @SerialName("is_workout_hidden") val isWorkoutHidden: Boolean? = null,
    @SerialName("is_staff_only") val isStaffOnly: Boolean? = null,
    @SerialName("is_tester") val isTester: Boolean? = null,
    @SerialName("is_stand_alone") val isStandAlone: Boolean? = null,
    @SerialName("stand_alone_id") val standAloneID: Long? = null,
    @SerialName("is_manual_log") val isManualLog: Boolean? = null,
    @SerialName("is_fixed_duration") val isFixedDuration: Boolean? = null,
    @SerialName("is_audio_available") val isAudioAvailable: Boolean,
    @SerialName("is_auto_advance") val isAutoAdvance: Boolean,
    @SerialName("is_single_movement") val isSingleMovement: Boolean,
    @SerialName("is_daily_challenge") val isDailyChallenge: Boolean,
    @SerialName("hk_workout_activity") val hkWorkoutActivity: String,
    val sets: List<Set>,
    @SerialName("body_segment_url") val bodySegmentURL: String? = null,
    val permissions: List<String>,
    @SerialName("workout_activity") val workoutActivity: WorkoutActivity? = null
)
