/*
 * Exposes one suspending check of the activity-history flag, evaluated for the identified user
 * context.
 */
package com.quanebex.userapp

import com.quanebex.userapp.shared.launchdarkly.LDFlag

/**
 * Reads the `SHOW_ACTIVITY_HISTORY` LaunchDarkly flag, defaulting to false.
 */
internal class ActivityHistoryFlagLookup(private val app: UserApp) {

    suspend fun isEnabled(): Boolean {
        // Needs launchDarklyManager to be set beforehand, otherwise !! throws.
        return app.launchDarklyManager!!.identifiedBoolVariation(
            key = LDFlag.SHOW_ACTIVITY_HISTORY.key,
            defaultValue = false,
        )
    }
}
