/*
 * Converts each preferences snapshot into the matching MeasureUnitsType by ordinal. It emits null
 * while no measurement system has been saved.
 */
package com.quanebex.userapp.shared.data

import androidx.datastore.preferences.core.Preferences
import com.quanebex.userapp.shared.utils.measurement.MeasureUnitsType
import kotlinx.coroutines.flow.FlowCollector

internal class MeasurementSystemCollector(
    private val collector: FlowCollector<MeasureUnitsType?>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // The stored integer is the ordinal that SetMeasurementSystemEdit writes.
        val measurementType = value[PreferencesStoreImpl.PreferencesKeys.MEASUREMENT_SYSTEM_KEY]?.let {
            MeasureUnitsType.entries[it]
        }
        collector.emit(measurementType)
    }
}
