/*
 * Holds the attributes of one activity-history entry; every field is nullable, so any may be
 * missing.
 */
package com.quanebex.userapp.modules.api.apiservice

data class ActivityHistoryAttributes(
    val workoutType: WorkoutType?,
    val completedSeconds: Int?,
    val caloriesBurned: Int?,
    val graphicUrl: String?,
    val posterUrl: String?,
    val isChallenge: Boolean?,
    val gymLocation: String?,
)
