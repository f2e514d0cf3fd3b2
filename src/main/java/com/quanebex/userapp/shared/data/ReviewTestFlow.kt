package com.quanebex.userapp.shared.data

import com.quanebex.userapp.shared.data.PreferencesStoreImpl.PreferencesKeys
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each [Preferences] snapshot to the stored review test flag.
 * Default: `false`.
 */
class ReviewTestFlow(private val upstream: Flow<Preferences>) : Flow<Boolean> {
    /**
     * Cold flow: each collector runs upstream separately, emitting on every snapshot even when the
     * flag is unchanged.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // A missing key emits false, the same value as an explicitly stored false.
        upstream.collect { prefs ->
            collector.emit(prefs[PreferencesKeys.REVIEW_TEST_KEY] ?: false)
        }
    }
}
