/*
 * Models the player screen's states as a sealed hierarchy: loaded states, a successful stop
 * carrying a task id and session data, a deletion marker, and an error wrapping its exception.
 */
package com.norvorio.oblania.players

import dialog.DialogState
import app.theme4.SessionData
import app.workout.ExerciseData
import app.workout.WorkoutData

/**
 * Only PriveVioState is drawn by the player; the other states bring up no content.
 */
internal sealed class OblaNiaState {
    internal sealed class LoadedState : OblaNiaState() {
        /**
         * activeBlock is the id of the set in focus and must match a set in one of the workout's
         * sections. footerActionState decides between list mode and media mode.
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
        data object InitState : LoadedState()
    }
    internal data class WorkoutStoppedSuccessState(
        val taskId: Long,
        val sessionData: SessionData
    ) : OblaNiaState()
    internal data object WorkoutDeletedState : OblaNiaState()
    internal data class ErrorState(val exception: Exception) : OblaNiaState()
}
