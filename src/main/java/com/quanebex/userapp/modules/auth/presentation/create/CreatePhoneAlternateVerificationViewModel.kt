/*
 * Supplies the view model for the alternate phone verification screen. It reuses
 * BaseVerificationViewModel and sets only the starting input and the membership lookup call.
 */
package com.quanebex.userapp.modules.auth.presentation.create

import com.quanebex.userapp.modules.api.ApiProvider
import com.quanebex.userapp.modules.api.apiservice.LinkResource
import com.quanebex.userapp.modules.api.apiservice.UserMembershipDTO
import com.quanebex.userapp.modules.api.internal.retrofit.ApiResult
import com.quanebex.userapp.modules.auth.presentation.create.base.BaseVerificationViewModel
import com.quanebex.userapp.shared.analytics.IAnalytics
import com.quanebex.userapp.shared.launchdarkly.LDManager

class CreatePhoneAlternateVerificationViewModel(
    val apiClient: ApiProvider,
    analytics: IAnalytics,
    manager: LDManager,
    dispatchers: c00.AppDispatchers
) : BaseVerificationViewModel(analytics, manager, dispatchers) {
    /**
     * Overrides the base's starting input so that the email field opens expanded first.
     */
    init {
        selectedInput.value = Input.EMAIL
    }

    /**
     * Lookup hook for the base class; it hands the given link to the user client's linkByPhone.
     */
    override suspend fun fetchMembership(link: LinkResource): ApiResult<UserMembershipDTO> {
        return apiClient.userClient().linkByPhone(link)
    }
}
