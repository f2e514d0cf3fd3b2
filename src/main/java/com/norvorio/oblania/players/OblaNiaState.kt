package com.norvorio.oblania.players

import dialogmodel.DialogState
import sessionmodel.ApiResult
import app.workout.ExerciseData
import app.workout.WorkoutData

/**
 * Only PriveVioState is drawn by the player; the other states bring up no content.
 */
internal sealed class OblaNiaState {
    internal sealed class LoadedState : OblaNiaState() {
        /**
         * activeBlock must be the id of a set in one of workout's sections, or media mode fails to
         * find its section.
         */
        internal data class PriveVioState(
            val workout: WorkoutData,
            val blockUi: Boolean,
            val activeBlock: String,
            val footerActionState: FooterActionState,
            val focusedSetPosition: Int,
            val dialogState: DialogState,
            val beepSound: Boolean,
            val exercisesBySection: Map<String, List<ExerciseData>>
        ): LoadedState()
        data object Init   : LoadedState()
    }
    internal data class WorkoutStoppedSuccess(
        val taskId: Long,
        val sessionData: ApiResult
    ) : OblaNiaState()
    /**
     * This is an object with no data, so every deletion is the same single value.
     */
    internal data object WorkoutDeleted : OblaNiaState()
    internal data class Error(val exception: Exception) : OblaNiaState()
}
