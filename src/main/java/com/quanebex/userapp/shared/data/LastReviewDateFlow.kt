package com.quanebex.userapp.shared.data

import com.quanebex.userapp.shared.data.PreferencesStoreImpl.PreferencesKeys
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each [Preferences] snapshot to the stored last review date.
 * Default: `0L` when nothing is stored.
 */
class LastReviewDateFlow(private val upstream: Flow<Preferences>) : Flow<Long> {
    /**
     * Cold flow: each collector collects upstream separately, and every snapshot re-emits the
     * date, duplicates included.
     */
    override suspend fun collect(collector: FlowCollector<Long>) {
        // A missing key emits 0L, so an unset date and a stored zero look alike downstream.
        upstream.collect { prefs ->
            collector.emit(prefs[PreferencesKeys.LAST_REVIEW_DATE_KEY] ?: 0L)
        }
    }
}
