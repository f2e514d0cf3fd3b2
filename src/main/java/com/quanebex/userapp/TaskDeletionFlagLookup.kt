package com.quanebex.userapp

import com.quanebex.userapp.shared.launchdarkly.LDFlag

/**
 * Reads the `TASK_DELETION` LaunchDarkly flag, defaulting to false.
 */
internal class TaskDeletionFlagLookup(private val app: UserApp) {

    /**
     * Suspends for identified-user evaluation of TASK_DELETION; the fallback keeps deletion off
     * when no value exists.
     */
    suspend fun isEnabled(): Boolean {
        // Throws NullPointerException if launchDarklyManager is still null when this runs.
        return app.launchDarklyManager!!.identifiedBoolVariation(
            key = LDFlag.TASK_DELETION.key,
            defaultValue = false,
        )
    }
}
