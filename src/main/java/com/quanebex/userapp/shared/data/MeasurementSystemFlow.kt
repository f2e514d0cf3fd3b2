/*
 * Exposes the saved measurement system as a flow. Each upstream preferences snapshot yields one
 * value, null while unset, through MeasurementSystemCollector.
 */
package com.quanebex.userapp.shared.data

import androidx.datastore.preferences.core.Preferences
import com.quanebex.userapp.shared.utils.measurement.MeasureUnitsType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MeasurementSystemFlow(private val upstream: Flow<Preferences>) : Flow<MeasureUnitsType?> {
    override suspend fun collect(collector: FlowCollector<MeasureUnitsType?>) {
        upstream.collect(MeasurementSystemCollector(collector))
    }
}
