/*
 * Stores a measurement system in the given mutable preferences as its enum ordinal.
 */
package com.quanebex.userapp.shared.data

import androidx.datastore.preferences.core.MutablePreferences
import com.quanebex.userapp.shared.utils.measurement.MeasureUnitsType

internal class SetMeasurementSystemEdit(
    private val measureUnitsType: MeasureUnitsType
) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        // Reordering MeasureUnitsType entries would change which type the saved ordinals decode
        // to.
        preferences[PreferencesStoreImpl.PreferencesKeys.MEASUREMENT_SYSTEM_KEY] =
            measureUnitsType.ordinal
    }
}
