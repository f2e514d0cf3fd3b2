/*
 * Holds one workout activity decoded from snake_case JSON: its workout and activity types, name,
 * program and position, with MET levels kept as text.
 */
package app.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The three MET fields are strings, so any numeric use needs parsing, and each of them may be
 * null.
 */
@Serializable
data class WorkoutActivity(
    @SerialName("class_name") val className: String,
    val id: Long,
    @SerialName("workout_type") val workoutType: String,
    @SerialName("activity_type") val activityType: String,
    @SerialName("activity_name") val activityName: String,
    val program: String,
    @SerialName("mets_low") val metsLow: String?,
    @SerialName("mets_moderate") val metsModerate: String?,
    @SerialName("mets_high") val metsHigh: String?,
    val position: String?,
)
