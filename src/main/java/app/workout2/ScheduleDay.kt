/*
 * Describes one schedule day; every field is mutable and tasks may be null.
 */
package app.workout2

data class ScheduleDay(
    var ident: String,
    var shortDate: String,
    var weekday: String,
    var fullDayOfWeek: String,
    var pillarColors: List<String>,
    var isToday: Boolean,
    var tasks: List<Task>?
)
