package com.norvorio.coresdk

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import vz.o0_2
import app.workout.SetData

/**
 * Job launcher for the block progress loop.
 *
 * Wraps executeBlockProgressLoop() in a single launch() job stored in sdk.job,
 * suspends until the job completes and then clears sdk.job.
 *
 * also:
 *   repsRef — passed directly to executeBlockProgressLoop().
 *   progressRef — passed directly to executeBlockProgressLoop().
 */

internal suspend fun CoroutineScope.executeBlockJobLauncher(
    sdk: CoreSDK,
    block: SetData,
    id: String,
    repsRef: Ref.ObjectRef<Int?>,
    progressRef: Ref.ObjectRef<Int?>
) {
    // The job is stored so other code can cancel the loop through sdk.job; a cancelled join still
    // ends the wait.
    sdk.job = launch(o0_2.c) {
        executeBlockProgressLoop(sdk, block, id, repsRef, progressRef)
    }
    // Suspends until executeBlockProgressLoop() reaches its exit condition.
    sdk.job?.join()
    // Cleared so no finished job stays referenced.
    sdk.job = null
}
