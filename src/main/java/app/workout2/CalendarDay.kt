package app.workout2

/**
 * Every field is mutable, and tasks may be null.
 */
data class CalendarDay(
    var ident: String,
    var shortDate: String,
    var shortDayOfWeek: String,
    var fullDayOfWeek: String,
    var pillars: List<String>,
    var isToday: Boolean,
    var tasks: List<Task>?
)
