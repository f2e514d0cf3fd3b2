/*
 * Menu action that first collapses the expanded state, then runs exactly one optional callback
 * chosen from the loading flag, the workout's progress and the selection.
 */
package com.norvorio.programenginesdk.workoutdetail

import androidx.compose.runtime.MutableState
import app.workout2.Workout2

internal class WorkoutDetailActionsLambda(
    private val expanded: MutableState<Boolean>,
    private val isLoading: Boolean,
    private val workout: Workout2,
    private val hasSelection: Boolean,
    private val onConfirm: (() -> Unit)?,
    private val onDismiss: (() -> Unit)?,
    private val onRestart: (() -> Unit)?,
    private val onCancel: (() -> Unit)?,
) : Function0<Unit> {

    override fun invoke() {
        expanded.value = false
        // Example: not loading, workout complete and a selection present falls through to
        // onConfirm; loading with a started workout runs onRestart instead.
        if (isLoading || !workout.isComplete) {
            if (workout.isStarted) {
                onRestart?.invoke()
            } else {
                onCancel?.invoke()
            }
        } else if (hasSelection) {
            onConfirm?.invoke()
        } else {
            onDismiss?.invoke()
        }
    }
}
