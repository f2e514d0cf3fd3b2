/*
 * Describes one workout session by id, name, start instant, duration in seconds, calories and
 * type; the remaining metrics are optional and default to null.
 */
package app.theme4

import app.workout.WorkoutType2
import java.time.Instant

data class SessionData(
    val workoutId: Long,
    val workoutName : String,
    val startTime: Instant,
    val durationSeconds: Int,
    val calories : Int,
    val workoutType: WorkoutType2,
    val steps: Int? = null,
    val distance: Long? = null,
    val avgHeartRate: Double? = null,
    val avgSpeed: Double? = null,
    val avgPace: Double? = null
)
