/*
 * Chooses between first-time setup and a flag refresh. With no current dependency, it initializes
 * the program engine from the first emitted environment. Otherwise it copies the activity-history
 * flag onto the current object and into enabled.
 */
package com.quanebex.userapp

import com.quanebex.userapp.shared.launchdarkly.LDFlag
import kotlinx.coroutines.flow.first

/**
 * Initializes the program engine when no payload exists yet; otherwise refreshes
 * the activity history flag from LaunchDarkly.
 */
class ActivityHistoryFlagUpdater(private val app: UserApp) {
    suspend operator fun invoke(coroutineScope: kotlinx.coroutines.CoroutineScope) {
        val dependencyProvider = app.dependencyProvider
        if (dependencyProvider.current == null) {
            // If the environment flow's first value is null, nothing is initialized.
            app.environmentProvider.currentEnvironment.first()?.let {
                app.initProgramEngine(it, app.measureUnitsProvider.measurementSystem().value)
            }
        } else {
            val showHistoryFlagValue = app.launchDarklyManager.identifiedBoolVariation(LDFlag.SHOW_ACTIVITY_HISTORY.key, false)
            dependencyProvider.current?.enableActivityHistory = showHistoryFlagValue
            dependencyProvider.enabled.postValue(showHistoryFlagValue)
        }
    }
}
