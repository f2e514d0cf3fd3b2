/*
 * A closed set of dialog states, where None means no dialog and every other state carries a
 * WorkoutState.
 */
package dialog

import com.norvorio.coresdk.WorkoutState

sealed class DialogState {
    data object None : DialogState()
    data class Finish(val workoutState: WorkoutState) : DialogState()
    data class Replace(
        val id: Long,
        val name: String,
        val newExerciseName: String,
        val newExerciseId: String,
        val workoutState: WorkoutState
    ) : DialogState()
    data class Running(val timeInSecond: Long, val workoutState: WorkoutState) : DialogState()
}
