/*
 * Reads the member referral feature flag through ldManager, with false as the default, and stores
 * it on the model.
 */
package com.quanebex.userapp.modules.plantab

import com.quanebex.userapp.shared.launchdarkly.LDFlag

class PlanViewModelReferralFlagJob(private val model: PlanViewModel) {
    suspend operator fun invoke() {
        model.isMemberReferralProgramEnabled = model.ldManager.identifiedBoolVariation(LDFlag.MEMBER_REFERRAL_FEATURE_ENABLED.key, false)
    }
}
