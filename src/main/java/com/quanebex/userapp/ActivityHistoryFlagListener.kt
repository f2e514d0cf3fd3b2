/*
 * Ignores which flag key changed: each notice launches a coroutine in the app scope that builds a
 * fresh ActivityHistoryFlagUpdater and invokes it with that coroutine's scope.
 */
package com.quanebex.userapp

import com.launchdarkly.sdk.android.FeatureFlagChangeListener
import kotlinx.coroutines.launch

/** Applies a change of the activity history flag through [ActivityHistoryFlagUpdater]. */
class ActivityHistoryFlagListener(private val app: UserApp) : FeatureFlagChangeListener {
    override fun onFeatureFlagChange(flagKey: String) {
        app.appScope.launch { ActivityHistoryFlagUpdater(app)(this) }
    }
}
