package workout

import app.workout2.ScheduleDay

/**
 * One loaded plan week for the full plan: the days of this week and the next, the days shown,
 * the week to load again (selectedId), the day selected in it, and the week ids to load for next
 * week (savedId) and this week (defaultId).
 */
data class ScheduleData(
    val thisWeek: List<ScheduleDay>,
    val nextWeek: List<ScheduleDay>,
    val weekDays: List<ScheduleDay>,
    val selectedId: String?,
    val selectedIdValue: String,
    val savedId: String?,
    val defaultId: String?,
)
