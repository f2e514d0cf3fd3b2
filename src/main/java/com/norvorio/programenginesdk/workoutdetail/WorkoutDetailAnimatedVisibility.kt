/*
 * Composable that animates the workout creation content in and out, shown only while visibleState
 * is true and no workout is selected.
 */
package com.norvorio.programenginesdk.workoutdetail

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.e
import androidx.compose.animation.f
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.workout2.Workout2

internal class WorkoutDetailAnimatedVisibility(
    private val visibleState: MutableState<Boolean>,
    private val selectedItemState: State<Workout2?>,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Both states are read here, so a change to either recomposes and re-evaluates visibility;
        // for example, visibleState true with a selected workout stays hidden.
        AnimatedVisibility(
            visible = visibleState.value && selectedItemState.value == null,
            enter = e(),
            exit = f(),
            content = workoutCreatingAnimationLambda,
        )
    }
}
