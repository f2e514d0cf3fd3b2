/*
 * Serializable lists of cardio, flexibility and strength entries, with JSON keys matching property
 * names.
 */
package data.model.remote2

import kotlinx.serialization.Serializable

@Serializable
data class WorkoutType(
    val cardio: List<Cardio>,
    val flexibility: List<Flexibility>,
    val strength: List<Strength>
)
