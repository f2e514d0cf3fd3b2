/*
 * Declares the unit-system source: a StateFlow to observe, a suspending save, a locale-change hook
 * and a suspending metric check.
 */
package measurementsource

import com.quanebex.userapp.shared.utils.measurement.MeasureUnitsType
import kotlinx.coroutines.flow.StateFlow

/** The measurement system the app shows: chosen by the user, else by membership country, else by locale. */
interface LocationProvider {
    fun measurementSystem(): StateFlow<MeasureUnitsType>

    suspend fun saveMeasurementSystem(measureUnitsType: MeasureUnitsType)

    fun onLocaleChanged()

    suspend fun isMetric(): Boolean
}

/** Where the current measurement system came from. */
sealed class Result(val unitsType: MeasureUnitsType)

/**
 * Selected, Country and LocaleDefault differ only by class, so an is check tells where a units
 * value came from.
 */
class Selected(unitsType: MeasureUnitsType) : Result(unitsType)

class Country(unitsType: MeasureUnitsType) : Result(unitsType)

class LocaleDefault(unitsType: MeasureUnitsType) : Result(unitsType)
