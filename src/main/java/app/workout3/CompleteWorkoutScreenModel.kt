/*
 * Holds the workout-completion screen's name, rating, difficulty, error and loading flags.
 */
package app.workout3

data class CompleteWorkoutScreenModel(
    val firstName: String,
    val rating: Int,
    val difficulty: Double,
    val showRatingError: Boolean,
    val isLoading: Boolean
)
