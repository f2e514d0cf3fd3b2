/*
 * Holds a coach's name and poster string, both required and non-null.
 */
package app.workout2

data class CoachData(
    val name: String,
    val poster: String
)
