/*
 * Any flag change starts a coroutine in the app scope that takes the current environment's first
 * value; a null environment skips re-initialising the program engine, otherwise the current
 * measurement system goes with it.
 */
package com.quanebex.userapp

import com.launchdarkly.sdk.android.FeatureFlagChangeListener
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/** Re-initialises the program engine when the task deletion flag (its isDeleteTaskEnabled) changes. */
class TaskDeletionFlagListener(private val app: UserApp) : FeatureFlagChangeListener {
    override fun onFeatureFlagChange(flagKey: String) {
        app.appScope.launch {
            app.environmentProvider.currentEnvironment.first()?.let {
                app.initProgramEngine(it, app.measureUnitsProvider.measurementSystem().value)
            }
        }
    }
}
