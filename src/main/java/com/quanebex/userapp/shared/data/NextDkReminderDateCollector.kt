/*
 * Reads the next reminder date from each preferences snapshot and emits it. It substitutes 0 when
 * the key has never been written.
 */
package com.quanebex.userapp.shared.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class NextDkReminderDateCollector(
    private val collector: FlowCollector<Long>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[PreferencesStoreImpl.PreferencesKeys.NEXT_DK_PROMPT_DATE_KEY] ?: 0L)
    }
}
