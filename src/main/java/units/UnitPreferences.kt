/*
 * Holds the user's four measurement units.
 */
package units

import com.quanebex.userapp.shared.utils.measurement.UnitType

data class UnitPreferences(
    val lengthUnit: UnitType,
    val distanceUnit: UnitType,
    val caloriesUnit: UnitType,
    val weightUnit: UnitType,
) {
    val weightUnitType: UnitType get() = weightUnit
    val distanceUnitType: UnitType get() = distanceUnit
    /**
     * unitType is the weight unit, the same as weightUnitType; the other aliases read their own
     * fields.
     */
    val unitType: UnitType get() = weightUnit
}
