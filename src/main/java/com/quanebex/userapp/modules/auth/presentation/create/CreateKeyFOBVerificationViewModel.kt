/*
 * Holds the key fob number read from the navigation arguments and supplies
 * BaseVerificationViewModel's membership lookup by linking through that number. Last name is the
 * selected input from construction onward.
 */
package com.quanebex.userapp.modules.auth.presentation.create

import androidx.lifecycle.SavedStateHandle
import com.quanebex.userapp.modules.api.ApiProvider
import com.quanebex.userapp.modules.api.apiservice.LinkResource
import com.quanebex.userapp.modules.api.apiservice.UserMembershipDTO
import com.quanebex.userapp.modules.api.internal.retrofit.ApiResult
import com.quanebex.userapp.modules.auth.presentation.create.base.BaseVerificationViewModel
import com.quanebex.userapp.shared.analytics.IAnalytics
import com.quanebex.userapp.shared.launchdarkly.LDManager
import dispatchers.AppDispatchers

class CreateKeyFOBVerificationViewModel(
    private val apiService: ApiProvider,
    analytics: IAnalytics,
    savedStateHandle: SavedStateHandle,
    manager: LDManager,
    dispatchers: AppDispatchers
) : BaseVerificationViewModel(analytics, manager, dispatchers) {
    private val keyFobNumber: String

    /**
     * Construction fails with IllegalArgumentException when "keyFOB" is absent or holds null, so
     * an instance always has a non-null number.
     */
    init {
        if (!savedStateHandle.contains("keyFOB")) {
            throw IllegalArgumentException("Required argument \"keyFOB\" is missing and does not have an android:defaultValue")
        }
        keyFobNumber = savedStateHandle.get<String>("keyFOB")
            ?: throw IllegalArgumentException("Argument \"keyFOB\" is marked as non-null but was passed a null value")
        selectedInput.value = Input.LASTNAME
    }

    /**
     * Passes the stored key fob number and the given linkResource to userClient().linkByKeyFob and
     * returns its ApiResult as is.
     */
    override suspend fun fetchMembership(linkResource: LinkResource): ApiResult<UserMembershipDTO> {
        return apiService.userClient()
            .linkByKeyFob(keyFobNumber, linkResource)
    }
}
