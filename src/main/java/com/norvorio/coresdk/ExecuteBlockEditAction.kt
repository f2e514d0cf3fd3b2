package com.norvorio.coresdk

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import resultstate.Action
import resultstate.Resource
import workout.Duration
import app.workout.SetData

/**
 * Post-loop workout editing for a block set.
 *
 * Sends the recorded values through editSmartWorkout(). A result other than
 * Success is published on resultChannel as it is. On Success the set is
 * reset locally with Duration.Reset, sdk.workout is replaced and the
 * updated workout is published.
 *
 * Loading(true) is published before the request and Loading(false) after it.
 *
 * also:
 *   restRef — subtracted from block.restTarget to get the rest adjustment.
 *   repsRef — sent as the reps value.
 */

internal suspend fun CoroutineScope.executeBlockEditAction(
    sdk: CoreSDK,
    id: Long,
    setId: String,
    block: SetData,
    restRef: Ref.ObjectRef<Int?>,
    repsRef: Ref.ObjectRef<Int?>
) {
    // Every path below publishes Loading(false), and it always comes before the result or failure.
    sdk.resultChannel.emit(Resource.Loading(true))

    // null when the block has no rest target.
    val restChange = block.restTarget?.let { target ->
        target.toInt() - (restRef.value ?: 0)
    }

    // The rest change is the target minus the recorded rest, in seconds. A target of 90 and
    // recorded 75 send 15; a null restRef counts as 0 and sends 90.
    val editResult = sdk.editSmartWorkout(
        payload = id,
        action = Action.Edit.Default.value,
        format = null,
        setId = setId,
        earned = null,
        distance = null,
        restAdjust = restChange,
        averageHr = null,
        reps = repsRef.value,
        weight = null,
        incline = null,
        speed = null,
        cadence = null,
        stepRate = null,
        rpm = null,
        watts = null,
        metabolic = null,
        elapsedSeconds = sdk.elapsedSeconds.get(),
        activeCalories = sdk.calculateCalories(),
    )

    // On failure the set is not reset and sdk.workout keeps its current value.
    if (editResult !is Resource.Success) {
        sdk.resultChannel.emit(Resource.Loading(false))
        sdk.resultChannel.emit(editResult)
        return
    }

    sdk.resultChannel.emit(Resource.Loading(false))

    try {
        // A null sdk.workout throws here and is published as Failure, even though the server edit
        // succeeded.
        val fixed = sdk.workout!!
            .replaceSet(
                setId,
                Duration.Reset,
            )

        // Unlike the tick loops, the reset result is written back before it is published.
        sdk.workout = fixed

        val workoutCopy = fixed.copy()

        sdk.resultChannel.emit(Resource.Success(workoutCopy, Action.Set(setId)))
    } catch (e: Exception) {
        sdk.resultChannel.emit(Resource.Failure(e))
    }
}
