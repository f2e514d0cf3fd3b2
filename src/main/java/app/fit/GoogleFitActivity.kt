/*
 * Holds one activity's id, title and time span, with optional running intervals and completed
 * exercise names.
 */
package app.fit

import java.time.OffsetDateTime

data class GoogleFitActivity(
    val id: String,
    val title: String,
    val startTime: OffsetDateTime,
    val endTime: OffsetDateTime,
    val exerciseRunningTime: List<Pair<OffsetDateTime, OffsetDateTime>>? = emptyList(),
    val completedExerciseList: List<String>?,
)
