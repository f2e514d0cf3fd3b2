/*
 * Turns each Preferences snapshot from upstream into the stored last review app version:
 * collecting it collects upstream once, and the nested Collector forwards one String for every
 * snapshot.
 */
package com.quanebex.userapp.shared.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class LastReviewAppVersionFlow internal constructor(
    private val upstream: Flow<Preferences>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(Collector(collector))
    }

    internal class Collector internal constructor(
        private val downstream: FlowCollector<String>,
    ): FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // A missing key emits an empty string, so a snapshot without the key still produces a
            // value instead of being skipped.
            downstream.emit(value[PreferencesStoreImpl.PreferencesKeys.LAST_REVIEW_APP_VERSION_KEY] ?: "")
        }
    }
}
