/*
 * Immutable snapshot for the edit screen: the exercise name and the list of sets being edited.
 */
package meldetra.edit

import com.quanebex.userapp.modules.oblania.ExerciseSet

data class MeldeTraEditState(
    val exerciseName: String?,
    val setRepTimeList: List<ExerciseSet>
) {
    override fun toString(): String =
        "MeldeTraEditVM(exerciseName=$exerciseName, setRepTimeList=$setRepTimeList)"
}
