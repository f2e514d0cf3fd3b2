/*
 * Adapts a preferences flow into an Environment flow. Each collection collects the upstream and
 * passes every snapshot through a fresh EnvironmentCollector.
 */
package com.quanebex.userapp.shared.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class EnvironmentFlow(private val upstream: Flow<Preferences>) : Flow<Environment> {
    override suspend fun collect(collector: FlowCollector<Environment>) {
        upstream.collect(EnvironmentCollector(collector))
    }
}
