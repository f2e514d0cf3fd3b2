package com.quanebex.userapp.shared.data

import com.quanebex.userapp.shared.data.PreferencesStoreImpl.PreferencesKeys
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each [Preferences] snapshot to the stored plan tab coach mark flag.
 * Default: `false` when nothing is stored.
 */
class PlanTabCoachMarkFlow(private val upstream: Flow<Preferences>) : Flow<Boolean> {
    /**
     * Cold flow: each collector starts its own collection of upstream, and every snapshot is
     * emitted, even when the flag is unchanged.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // A missing key emits false, so an unset flag and a stored false look the same downstream.
        upstream.collect { prefs ->
            collector.emit(prefs[PreferencesKeys.PLAN_TAB_COACH_MARK_KEY] ?: false)
        }
    }
}
