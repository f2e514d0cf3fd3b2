/*
 * Reads a feature-flag boolean for the identified user and writes it into the view model's flow
 * that chooses secondary field order.
 */
package com.quanebex.userapp.modules.gymmembership.billinginfo

import com.quanebex.userapp.shared.launchdarkly.LDFlag
import com.quanebex.userapp.shared.launchdarkly.LDManager
import kotlinx.coroutines.flow.MutableStateFlow

class InvertNameOrderLoader(
    private val viewModel: BillingInfoViewModel,
    private val ldManager: LDManager
) {
    /**
     * Holds the view model's own flow, so writes reach its collectors directly.
     */
    private val invertNameOrderFlow: MutableStateFlow<Boolean> = viewModel.useSecondaryFields

    /** Determine whether we should present fields in secondary input order or primary. */
    suspend fun run() {
        // Set once per run, with false passed as the lookup's fallback.
        invertNameOrderFlow.value = ldManager.identifiedBoolVariation(LDFlag.INVERT_FIRST_LAST_NAME_ORDER.key, false)
    }
}
