package com.quanebex.userapp.shared.data

import com.quanebex.userapp.shared.data.PreferencesStoreImpl.PreferencesKeys
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each [Preferences] snapshot to the stored coach tab first visit flag.
 * Default: `false` when nothing is stored.
 */
class CoachTabFirstVisitFlow(private val upstream: Flow<Preferences>) : Flow<Boolean> {
    /**
     * Cold flow: every collector collects upstream separately; each snapshot emits again, even
     * when the flag did not change.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // A missing key emits false, indistinguishable from an explicitly stored false.
        upstream.collect { prefs ->
            collector.emit(prefs[PreferencesKeys.COACH_TAB_FIRST_VISIT_KEY] ?: false)
        }
    }
}
