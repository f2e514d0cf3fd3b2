/*
 * Applies a loaded user to the model: stores the membership number and member type, sets the smart
 * workouts flag, checks pass claim status, then fetches club activity.
 */
package com.quanebex.userapp.modules.plantab

import com.quanebex.userapp.modules.api.apiservice.MemberType
import com.quanebex.userapp.shared.data.UserService
import com.quanebex.userapp.shared.launchdarkly.LDFlag

class PlanViewModelUserLoaded(private val model: PlanViewModel) {
    suspend operator fun invoke(user: UserService.User) {
        model.pendingSelection = user.membership?.afNumber
        model.memberType = user.memberType
        // The flag is read only for prospects or unknown member types, and every other member gets
        // false.
        val showSmartWorkouts = if (user.memberType == null || user.memberType == MemberType.PROSPECT) {
            model.ldManager.identifiedBoolVariation(
                LDFlag.TODAY_LINK_MEMBERSHIP_BUTTON.key, false)
        } else false
        model.isSmartWorkoutsEnabled = showSmartWorkouts
        ClaimPassStatusChecker(model).run()
        model.getClubActivity(
            clubCode = model.pendingSelection, memberType = model.memberType, isPlanLoaded = true
        )
    }
}
