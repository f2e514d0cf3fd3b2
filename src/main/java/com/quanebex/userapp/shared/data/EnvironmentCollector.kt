/*
 * Maps each preferences snapshot to an Environment by using the stored integer as an index into
 * Environment.entries, then emits it downstream.
 */
package com.quanebex.userapp.shared.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class EnvironmentCollector(
    private val collector: FlowCollector<Environment>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val environments = Environment.entries
        // A missing value falls back to the first environment
        collector.emit(environments[value[PreferencesStoreImpl.PreferencesKeys.ENVIRONMENT_KEY] ?: 0])
    }
}
