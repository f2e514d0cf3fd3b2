package com.norvorio.coresdk

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import resultstate.Action
import resultstate.Resource
import util.ConfigMapper
import workout.Duration
import app.workout.SetData

/**
 * Timer loop for a block set.
 *
 * Runs from Duration.Elapsed(0L) to Duration.Elapsed(durationSeconds * 1000L)
 * in 100ms ticks. The timer counts up and stops at the target duration.
 * A tick only happens while the workout is STARTED.
 *
 * progressRef receives the elapsed time in whole seconds after every tick.
 * On a failure the error is published and the loop ends after the current tick.
 */

internal suspend fun CoroutineScope.executeBlockTimerLoop(
    sdk: CoreSDK,
    block: SetData,
    id: String,
    progressRef: Ref.ObjectRef<Int>
) {
    // With durationSeconds of 30 the target is 30000 ms, and the loop condition allows a final
    // tick at exactly 30000.
    val durationTargetMs = block.durationSeconds * 1000L
    val tickMs = 100L

    var elapsedMs = 0L

    // While the workout is not STARTED the loop spins without suspending or advancing elapsedMs,
    // so pausing holds the time where it is.
    while (elapsedMs <= durationTargetMs && isActive) {
        if (sdk.workoutState.value == WorkoutState.STARTED) {
            val stepStart = System.currentTimeMillis()

            try {
                // The result is only published, never written back to sdk.workout.
                val updated = sdk.workout!!.replaceSet(id, Duration.Elapsed(elapsedMs))
                val workoutCopy = updated.copy()
                sdk.resultChannel.emit(Resource.Success(workoutCopy, Action.Set(id)))

                // Elapsed time converted to whole seconds.
                progressRef.value = ConfigMapper.toInt(elapsedMs / 1000.0)
            } catch (e: Exception) {
                sdk.resultChannel.emit(Resource.Failure(e))
                // The tick still finishes, and the added 100 ms then pushes elapsedMs past the
                // target, which ends the loop.
                elapsedMs = durationTargetMs  // force exit
            }

            // Subtracting the work time keeps ticks about 100 ms apart; if a tick took longer, the
            // delay is zero or negative and does not suspend.
            delay(tickMs - (System.currentTimeMillis() - stepStart))
            elapsedMs += tickMs
        }
    }
}
