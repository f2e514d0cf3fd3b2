/*
 * Describes one week: its date range, title, days, tasks, links to neighbouring weeks, and days
 * before and after.
 */
package app.workout2

data class Schedule(
    val startDate: String,
    val endDate: String,
    val scheduleList: List<ScheduleDay>,
    val weekTasks: List<Task>,
    val weekTitle: String,
    val prevWeek: String,
    val nextWeek: String,
    val nextDays: List<ScheduleDay>,
    val prevDays: List<ScheduleDay>
)
