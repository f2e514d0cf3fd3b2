/*
 * Reads the afNumber of the requested N-day pass on the IO dispatcher and the
 * TODAY_CLAIM_PASS_BUTTON flag, which defaults to false. It then sets isActivityHistoryEnabled on
 * the default dispatcher.
 */
package com.quanebex.userapp.modules.plantab

import com.quanebex.userapp.modules.api.apiservice.UserFormType
import com.quanebex.userapp.modules.api.internal.retrofit.getOrNull
import com.quanebex.userapp.shared.launchdarkly.LDFlag
import kotlinx.coroutines.withContext

/**
 * Decides whether the claim-pass button is shown from the requested pass and its feature flag.
 */
internal class ClaimPassStatusChecker(
    private val viewModel: PlanViewModel
) {
    suspend fun run() {
        val requestedAfNumber = withContext(viewModel.ioDispatcher) {
            viewModel.clubApi.userClient()
                .getRequestedPass(UserFormType.N_DAY_PASS)
                .getOrNull()
                ?.afNumber
        }
        val showClaimPassButton = viewModel.ldManager.identifiedBoolVariation(LDFlag.TODAY_CLAIM_PASS_BUTTON.key, false)

        withContext(viewModel.defaultDispatcher) {
            // This is true only when memberType is null, no requested afNumber exists and the flag
            // is on. Any requested pass makes it false.
            viewModel.isActivityHistoryEnabled =
                viewModel.memberType == null && requestedAfNumber == null && showClaimPassButton
        }
    }
}
