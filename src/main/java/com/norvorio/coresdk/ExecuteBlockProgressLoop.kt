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
 * Progress loop for a block set.
 *
 * Runs from Duration.Recorded(0L, reps) to Duration.Recorded(restTarget * 1000L, reps)
 * in 100ms ticks. A tick only happens while the workout is STARTED.
 *
 * repsRef — read on every tick, so reps changed meanwhile are picked up.
 * progressRef — receives the elapsed time in whole seconds after every tick.
 *
 * On a failure the error is published and the loop ends after the current tick.
 */

internal suspend fun CoroutineScope.executeBlockProgressLoop(
    sdk: CoreSDK,
    block: SetData,
    id: String,
    repsRef: Ref.ObjectRef<Int?>,
    progressRef: Ref.ObjectRef<Int?>
) {
    // A null restTarget throws here, before the loop starts. With restTarget 60, ticks run from 0
    // to 60000 ms inclusive, which is 601 ticks.
    val targetMs = block.restTarget!! * 1000L
    val tickMs = 100L

    var elapsedMs = 0L

    // While the workout is not STARTED the loop spins without suspending or advancing elapsedMs.
    while (elapsedMs <= targetMs && isActive) {
        if (sdk.workoutState.value == WorkoutState.STARTED) {
            val stepStart = System.currentTimeMillis()

            try {
                // A null reps value is passed through to Duration.Recorded unchanged.
                val reps = repsRef.value?.toLong()
                val updated = sdk.workout!!.replaceSet(id, Duration.Recorded(elapsedMs, reps))
                val workoutCopy = updated.copy()
                sdk.resultChannel.emit(Resource.Success(workoutCopy, Action.Set(id)))

                // Elapsed time converted to whole seconds.
                progressRef.value = ConfigMapper.toInt(elapsedMs / 1000.0)
            } catch (e: Exception) {
                sdk.resultChannel.emit(Resource.Failure(e))
                // The 100 ms added after the delay takes elapsedMs past targetMs, so this is the
                // last tick.
                elapsedMs = targetMs          // force exit
            }

            // A negative delay returns at once, so an overrunning tick is followed directly by the
            // next one.
            delay(tickMs - (System.currentTimeMillis() - stepStart))
            elapsedMs += tickMs
        }
    }
}
