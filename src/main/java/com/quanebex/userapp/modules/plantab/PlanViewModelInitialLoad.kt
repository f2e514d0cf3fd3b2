/*
 * Runs the plan tab's first-load steps in order: pass refresh, access-type prompt, referral flag,
 * then referral title.
 */
package com.quanebex.userapp.modules.plantab

import com.quanebex.userapp.shared.launchdarkly.LDFlag

class PlanViewModelInitialLoad(private val model: PlanViewModel) {
    suspend operator fun invoke() {
        model.refreshPassesIfMember()

        model.askPreferredAccessTypeIfNeed()
        // Passes false as the flag's fallback value.
        model.isMemberReferralProgramEnabled = model.ldManager.identifiedBoolVariation(LDFlag.MEMBER_REFERRAL_FEATURE_ENABLED.key, false)
        model.configureReferralTitle()
    }
}
