/*
 * Builds a cold flow: every collection reads the MINIMUM_AGE flag afresh from the client, emits
 * exactly one Long, then completes.
 */
package com.quanebex.userapp.modules.onboarding.presentation

import com.quanebex.userapp.shared.launchdarkly.LDFlag
import com.quanebex.userapp.shared.launchdarkly.LDManager
import kotlinx.coroutines.flow.flow

/**
 * Reads the client directly rather than the identified variation, with the same default of 16.
 */
internal fun currentMinimumAgeFlow(ldManager: LDManager) = flow {
    val minAge = ldManager.ldClient.intVariation(
        LDFlag.MINIMUM_AGE.key,
        16,
    ).toLong()

    emit(minAge)
}
