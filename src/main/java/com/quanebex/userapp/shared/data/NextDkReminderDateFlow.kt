/*
 * Wraps a preferences flow so collectors get the stored reminder date for every snapshot, as
 * converted by NextDkReminderDateCollector.
 */
package com.quanebex.userapp.shared.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class NextDkReminderDateFlow(private val upstream: Flow<Preferences>) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        upstream.collect(NextDkReminderDateCollector(collector))
    }
}
