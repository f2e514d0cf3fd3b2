/*
 * Runs a new claim-pass status check against this view model.
 */
package com.quanebex.userapp.modules.plantab

internal suspend fun PlanViewModel.checkClaimPassOnRefresh() {
    ClaimPassStatusChecker(this).run()
}
