/*
 * Coach name and avatar, compared and hashed by both values.
 */
package app.workout

data class WorkoutCoach(val name: String, val avatar: String)
