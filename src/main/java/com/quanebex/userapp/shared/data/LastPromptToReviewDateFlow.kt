/*
 * Turns each Preferences snapshot from upstream into the stored last prompt-to-review date:
 * collecting it collects upstream once, and the nested Collector forwards one Long for every
 * snapshot.
 */
package com.quanebex.userapp.shared.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class LastPromptToReviewDateFlow internal constructor(
    private val upstream: Flow<Preferences>
) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        upstream.collect(Collector(collector))
    }

    internal class Collector internal constructor(
        private val downstream: FlowCollector<Long>,
    ): FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // A missing key emits 0L, so a snapshot without the key still produces a value instead
            // of being skipped.
            downstream.emit(value[PreferencesStoreImpl.PreferencesKeys.LAST_PROMPT_TO_REVIEW_DATE_KEY] ?: 0L)
        }
    }
}
