/*
 * Describes one exercise in a named section with its sets; media, duration, alternate label and
 * set count may be null.
 */
package app.workout2

data class WorkoutExercise(
    val id: String,
    val name: String,
    val description: String,
    val sectionName: String,
    val thumbnail: String?,
    val video: String?,
    val totalSeconds: Int?,
    val sets: List<SetData>,
    val alternateLabel: String?,
    val setCount: Int?
)
