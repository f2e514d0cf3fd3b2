/*
 * Deep link entry that suspends until the view model's referral program handler returns.
 */
package com.quanebex.userapp.modules.plantab

internal suspend fun handleReferralProgramDeepLink(model: PlanViewModel) {
    model.deeplinkReferralProgram()
}
