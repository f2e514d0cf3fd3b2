/*
 * Produces a cold flow that, on each collection, reads the minimum-age flag with 16 passed
 * alongside its key and emits the result once as a Long.
 */
package com.quanebex.userapp.modules.onboarding.presentation

import com.quanebex.userapp.shared.launchdarkly.LDFlag
import com.quanebex.userapp.shared.launchdarkly.LDManager
import kotlinx.coroutines.flow.flow

internal fun minimumAgeFlow(ldManager: LDManager) = flow {
    val minAge = ldManager.identifiedIntVariation(
        16,
        LDFlag.MINIMUM_AGE.key,
    ).toLong()

    emit(minAge)
}
