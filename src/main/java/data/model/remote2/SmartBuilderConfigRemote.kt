/*
 * Serializable config whose JSON key workout_type maps to workoutType; other keys match property
 * names.
 */
package data.model.remote2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SmartBuilderConfigRemote(
    @SerialName("workout_type")
    val workoutType: WorkoutType,
    val duration: Duration,
    val intensity: Intensity,
    val positions: List<String>
)
