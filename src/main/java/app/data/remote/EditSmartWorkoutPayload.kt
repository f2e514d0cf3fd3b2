/*
 * Defines the JSON body for a workout edit request: one required action string plus optional
 * fields, each defaulting to null, so a caller sets only the fields its chosen action uses.
 */
package app.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName maps the camelCase properties to snake_case JSON keys; completedInt is a raw
 * JsonElement, so it accepts any JSON value rather than a fixed numeric type.
 */
@Serializable
data class EditSmartWorkoutPayload(
    val action: String,
    @SerialName("exercise_id")
    val exerciseId: String? = null,
    @SerialName("workout_block_id")
    val workoutBlockId: String? = null,
    @SerialName("old_exercise_id")
    val oldExerciseId: String? = null,
    @SerialName("new_exercise_id")
    val newExerciseId: String? = null,
    val rest: Int? = null,
    val reps: Int? = null,
    val seconds: Int? = null,
    @SerialName("resist_string")
    val resistString: String? = null,
    @SerialName("resist_number")
    val resistNumber: Double? = null,
    @SerialName("distance_number")
    val distanceNumber: Double? = null,
    @SerialName("speed_string")
    val speedString: String? = null,
    @SerialName("speed_number")
    val speedNumber: Double? = null,
    val incline: Int? = null,
    @SerialName("bike_position")
    val bikePosition: String? = null,
    @SerialName("completed_int")
    val completedInt: kotlinx.serialization.json.JsonElement? = null,
    @SerialName("completed_seconds")
    val completedSeconds: Int? = null,
    @SerialName("calories_burned")
    val caloriesBurned: Int? = null
)
