package com.quanebex.userapp.shared.data

import com.quanebex.userapp.shared.data.PreferencesStoreImpl.PreferencesKeys
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each [Preferences] snapshot to the stored Google Fit permission denial date.
 * Default: `0L` when nothing is stored.
 */
class GoogleFitPermissionDenialDateFlow(private val upstream: Flow<Preferences>) : Flow<Long> {
    /**
     * Cold flow: each collector collects upstream itself, and every snapshot re-emits the date,
     * repeats included.
     */
    override suspend fun collect(collector: FlowCollector<Long>) {
        // A missing key emits 0L, so callers cannot tell a stored zero from no stored denial.
        upstream.collect { prefs ->
            collector.emit(prefs[PreferencesKeys.GOOGLE_FIT_PERMISSION_DENIAL_DATE_KEY] ?: 0L)
        }
    }
}
