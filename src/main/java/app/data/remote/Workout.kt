/*
 * Holds one workout record exchanged with a remote service and maps its snake_case JSON keys onto
 * Kotlin properties through kotlinx.serialization. The plugin-generated serializer also handles
 * the nested Coach, Stream, WorkoutActivity, Playlist and Section values, so those types must be
 * serializable too. Properties that default to null may be missing from the input. All other
 * properties must be present, or decoding throws. The class has no behavior and only val
 * properties, so callers treat it as an immutable value and use copy() to derive changed
 * instances.
 */
package app.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class-level SerialName replaces the Kotlin qualified name in the serial descriptor, and
 * polymorphic encoding writes that name as the type discriminator. Changing it therefore stops
 * matching with data written under the existing name. Each property-level SerialName is the exact
 * JSON key, so renaming a Kotlin property is harmless but editing a key string breaks decoding. A
 * required key that is absent, such as equipment or sections, raises MissingFieldException. An
 * explicit null in a non-nullable field, such as appliedMets, also fails. For id, both a missing
 * key and a null value decode to null. Keys not declared here make decoding fail unless the Json
 * instance enables ignoreUnknownKeys.
 */
@Serializable
@SerialName("com.norvorio.coresdk.data.model.remote.Workout")
data class Workout(
    @SerialName("build_token")
    val buildToken: String? = null,
    @SerialName("class_name")
    val className: String,
    @SerialName("id")
    val id: Long? = null,
    @SerialName("company_task_id")
    val companyTaskId: Long? = null,
    @SerialName("user_id")
    val userID: String? = null,
    @SerialName("stream_id")
    val streamID: Long? = null,
    @SerialName("coach_id")
    val coachID: Long? = null,
    @SerialName("equipment")
    val equipment: String,
    @SerialName("intensity")
    val intensity: Long? = null,
    @SerialName("intensity_mod")
    val intensityMod: String? = null,
    @SerialName("is_audio_direction")
    val isAudioDirection: Boolean,
    @SerialName("is_audio_motivation")
    val isAudioMotivation: Boolean,
    @SerialName("is_audio_form")
    val isAudioForm: Boolean,
    @SerialName("is_audio_pacing")
    val isAudioPacing: Boolean,
    @SerialName("applied_mets")
    val appliedMets: Long,
    @SerialName("uuid")
    val uuid: String,
    @SerialName("url")
    val url: String,
    @SerialName("is_liked")
    val isLiked: String? = null,
    @SerialName("reason")
    val reason: String,
    @SerialName("is_started")
    val isStarted: Boolean,
    @SerialName("is_completed")
    val isCompleted: Boolean,
    @SerialName("started_int")
    val startedInt: Long? = null,
    @SerialName("completed_int")
    val completedInt: Long? = null,
    @SerialName("completed_seconds")
    val completedSeconds: Long,
    @SerialName("average_heart_rate")
    val averageHeartRate: String? = null,
    @SerialName("calories_burned")
    val caloriesBurned: Long,
    @SerialName("notes")
    val notes: String,
    @SerialName("total_miles")
    val totalMiles: Double,
    @SerialName("total_increases")
    val totalIncreases: Long,
    @SerialName("total_decreases")
    val totalDecreases: Long,
    @SerialName("total_skips")
    val totalSkips: Long,
    @SerialName("total_replaces")
    val totalReplaces: Long,
    @SerialName("total_reps")
    val totalReps: Long,
    @SerialName("total_sets")
    val totalSets: Long,
    @SerialName("updated_int")
    val updatedInt: Long? = null,
    @SerialName("workout_feedback")
    val workoutFeedback: String,
    @SerialName("intensity_feedback")
    val intensityFeedback: String,
    @SerialName("workout_type")
    val workoutType: String,
    @SerialName("bodypart_focus")
    val bodypartFocus: String,
    @SerialName("interval_type")
    val intervalType: String,
    @SerialName("coach")
    val coach: Coach? = null,
    @SerialName("coach_name")
    val coachName: String,
    @SerialName("coach_avatar")
    val coachAvatar: String? = null,
    @SerialName("stream")
    val stream: Stream? = null,
    @SerialName("playlist")
    val playlist: List<Playlist>,
    @SerialName("sections")
    val sections: List<Section>,
    @SerialName("products")
    val products: List<String>,
    @SerialName("source")
    val source: String,
    @SerialName("source_app")
    val sourceApp: String,
    @SerialName("workout_activity")
    val workoutActivity: WorkoutActivity? = null,
    @SerialName("is_using_resistance")
    val isUsingResistance: Boolean,
    @SerialName("is_using_media_mode")
    val isUsingMediaMode: Boolean,
    @SerialName("is_synced_healthkit")
    val isSyncedHealthkit: Boolean,
    @SerialName("is_synced_googlefit")
    val isSyncedGooglefit: Boolean,
    @SerialName("first_name")
    val firstName: String? = null,
    @SerialName("viewing_description")
    val viewingDescription: String,
    @SerialName("name")
    val name: String,
    @SerialName("description")
    val description: String? = null,
    @SerialName("poster_id")
    val posterID: Int? = null,
    @SerialName("thumbnail")
    val thumbnail: String? = null,
    @SerialName("poster")
    val poster: String? = null,
    @SerialName("duration_seconds")
    val durationSeconds: Int? = null,
    @SerialName("publisher")
    val publisher: String? = null,
    @SerialName("stand_alone_id")
    val standAloneID: Long? = null,
    @SerialName("is_auto_advance")
    val isAutoAdvance: Boolean,
    @SerialName("is_audio_available")
    val isAudioAvailable: Boolean,
    @SerialName("hk_workout_activity")
    val hkWorkoutActivity: String,
    @SerialName("body_segment_url")
    val bodySegmentURL: String? = null,
    @SerialName("created_int")
    val createdInt: Long? = null,
    @SerialName("label")
    val label: String? = null
)
