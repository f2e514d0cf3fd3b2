/*
 * Works out whether the app uses metric or imperial units and exposes the answer as a state flow.
 * In init, a combined flow of the stored selection and the user's membership country is collected,
 * and each result is published; when neither source yields a value, the device-locale default is
 * published instead. Publishing updates the state flow and completes a one-shot deferred that
 * isMetric and onLocaleChanged await, so both suspend until the first publish. The selection flag
 * is read once at construction, and a listener is registered for later changes to it.
 */
package com.quanebex.userapp.shared.utils.measurement

import android.icu.util.LocaleData
import android.icu.util.ULocale

import app.club.PreferencesStore

import com.quanebex.userapp.shared.data.UserService
import com.quanebex.userapp.shared.launchdarkly.LDFlag
import com.quanebex.userapp.shared.launchdarkly.LDManager

import java.util.Locale

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import android.content.res.Resources

import measurementsource.Country
import measurementsource.LocaleDefault
import measurementsource.LocationProvider
import measurementsource.Result
import measurementsource.Selected

internal class MeasurementManagerImpl(
    service: UserService,
    val ldManager: LDManager,
    private val measurementRepository: PreferencesStore,
    val scope: CoroutineScope,
) : LocationProvider {
    /**
     * Holds the latest published result. Once completed, await returns at once, so awaiting code
     * only suspends before the first publish.
     */
    private var updateChannel = CompletableDeferred<Result>()
    /**
     * Starts as IMPERIAL, so collectors see that value until the first publish replaces it.
     */
    private val measurementSystemState = MutableStateFlow(MeasureUnitsType.IMPERIAL)
    private val measurementSystemFlow = measurementSystemState.asStateFlow()
    /**
     * Evaluated once at construction, with false as the fallback. Because combine reads this var
     * on each emission, a new value takes effect on the next emission, not at once.
     */
    var selectionEnabled = ldManager.ldClient.boolVariation(
        LDFlag.MEASUREMENT_SYSTEM_SELECTION_ENABLED.key,
        false
    )

    internal val measurementSourceFlow = combine(
        measurementRepository.measurementSystem,
        service.userFlow
    ) { selectedMeasurementSystem, user ->
        val selected = selectedMeasurementSystem?.takeIf {
            selectionEnabled
        }?.let(::Selected)

        // Locale.ROOT keeps lowercasing independent of the device locale. Example: "CA" becomes
        // "ca" and gives Country(IMPERIAL), "GB" gives METRIC, and a missing user or country gives
        // null, which init turns into the locale default.
        selected ?: when (user?.membership?.clubCountry?.lowercase(Locale.ROOT)) {
            "us", "ca" -> Country(MeasureUnitsType.IMPERIAL)
            null -> null
            else -> Country(MeasureUnitsType.METRIC)
        }
    }

    init {
        ldManager.registerListener(
            LDFlag.MEASUREMENT_SYSTEM_SELECTION_ENABLED.key,
            MeasurementFeatureFlagListener(this)
        )

        measurementSourceFlow
            .onEach { result ->
                publish(result ?: defaultMeasurement())
            }.launchIn(scope)
    }

    /**
     * Measurement system selected by the user (when selection is enabled),
     * otherwise the one of the user's membership country,
     * otherwise the default measurement system of the user's locale.
     */
    override fun measurementSystem() = measurementSystemFlow

    /**
     * Save the selected measurement unit type.
     */
    override suspend fun saveMeasurementSystem(measureUnitsType: MeasureUnitsType) {
        measurementRepository.setMeasurementSystem(measureUnitsType)
    }

    override fun onLocaleChanged() {
        scope.launch {
            // Suspends until at least one result has been published. Only a LocaleDefault result
            // depends on the device locale, so a selected or country result is left in place.
            val result = updateChannel.await()
            if (result is LocaleDefault) {
                publish(defaultMeasurement())
            }
        }
    }

    /**
     * Suspends until the first publish, then answers from the most recent result.
     */
    override suspend fun isMetric(): Boolean =
        updateChannel.await().unitsType == MeasureUnitsType.METRIC

    internal fun publish(result: Result) {
        measurementSystemState.value = result.unitsType
        // A CompletableDeferred completes only once, so a completed one is replaced first. Without
        // this, complete would return false and awaiting code would keep getting the old result.
        if (updateChannel.isCompleted) {
            updateChannel = CompletableDeferred()
        }
        updateChannel.complete(result)
    }

    // Publishes the current measurement source again after the selection flag changed.
    fun onFeatureFlagChanged() {
        scope.launch {
            // first suspends until the combined flow emits once, so it is the current source,
            // not an initial placeholder.
            measurementSourceFlow.first()
                ?.let(::publish)
                ?: publish(defaultMeasurement())
        }
    }

    companion object {
        fun defaultMeasurement(): LocaleDefault {
            // Reads the first locale of the system configuration, not of the app's own resources.
            val locale = Resources.getSystem().configuration.locales[0]
            val unitsType = when {
                // Only an exact match with en_CA is forced to imperial. Other Canadian locales
                // such as fr_CA fall through to the ICU lookup.
                locale == Locale.CANADA -> MeasureUnitsType.IMPERIAL
                // Any ICU system other than SI, such as the US or UK systems, ends up as imperial.
                LocaleData.getMeasurementSystem(
                    ULocale.forLocale(locale)
                ) == LocaleData.MeasurementSystem.SI -> MeasureUnitsType.METRIC

                else -> MeasureUnitsType.IMPERIAL
            }

            return LocaleDefault(unitsType)
        }
    }
}
