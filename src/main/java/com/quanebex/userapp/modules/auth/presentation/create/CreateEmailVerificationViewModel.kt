/*
 * Adapts BaseVerificationViewModel to linking a membership by verified email, with last name as
 * the initially selected input.
 */
package com.quanebex.userapp.modules.auth.presentation.create

import dispatchers.AppDispatchers
import com.quanebex.userapp.modules.api.ApiProvider
import com.quanebex.userapp.modules.api.apiservice.LinkResource
import com.quanebex.userapp.modules.api.apiservice.UserMembershipDTO
import com.quanebex.userapp.modules.api.internal.retrofit.ApiResult
import com.quanebex.userapp.modules.auth.presentation.create.base.BaseVerificationViewModel
import com.quanebex.userapp.shared.analytics.IAnalytics
import com.quanebex.userapp.shared.launchdarkly.LDManager

class CreateEmailVerificationViewModel(
    private val api: ApiProvider,
    analytics: IAnalytics,
    manager: LDManager,
    dispatchers: AppDispatchers,
) : BaseVerificationViewModel(analytics, manager, dispatchers) {

    /**
     * Runs after the base class constructor, so this value replaces any selection the base sets
     * up.
     */
    init {
        selectedInput.value = Input.LASTNAME
    }

    /**
     * Forwards the link resource to the user client's verified-email link call and returns its
     * ApiResult unchanged.
     */
    override suspend fun fetchMembership(linkResource: LinkResource): ApiResult<UserMembershipDTO> {
        return api.userClient().linkByVerifiedEmail(linkResource)
    }

}
