/*
 * Starts a coroutine on the view model scope that loads the measurement preference and converts
 * the stored height and weight into that system. It also reads two feature flags, one for name
 * order and one for whether a measurement system can be selected. Because the work is launched,
 * these fields may still be unset when the function returns.
 */
package com.quanebex.userapp.modules.onboarding.presentation

import androidx.lifecycle.viewModelScope
import com.quanebex.userapp.shared.launchdarkly.LDFlag
import com.quanebex.userapp.shared.launchdarkly.LDManager
import demographics.DemographicData
import kotlinx.coroutines.launch

internal fun OnboardingViewModel.loadSettings(ldManager: LDManager) {
    viewModelScope.launch {
        // isMetric must be assigned before the two conversions below, which read it.
        isMetric = measurementRepository.isMetric()
        val demographics = demographicData()
        demographics.height = DemographicData.convertUnits(demographics.height, isMetric)
        demographics.weight = DemographicData.convertUnits(demographics.weight, isMetric)

        invertFirstLastNameOrder = ldManager.identifiedBoolVariation(
            LDFlag.INVERT_FIRST_LAST_NAME_ORDER.key,
            false,
        )
        // The inverted order is used only when the flag is true, and every other result falls to
        // the default order.
        nameOrder.value = when (invertFirstLastNameOrder) {
            true -> invertedNameOrder.value
            else -> defaultNameOrder.value
        }

        measurementSystemSelectionEnabled = ldManager.identifiedBoolVariation(
            LDFlag.MEASUREMENT_SYSTEM_SELECTION_ENABLED.key,
            false,
        )
    }
}
