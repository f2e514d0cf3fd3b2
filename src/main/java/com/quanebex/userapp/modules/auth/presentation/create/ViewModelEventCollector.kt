/*
 * Maps each effect from the birthdate view model to a navigation action on the owning fragment.
 * The fragment hands an instance of this collector to its sharedEvents collection. As a result,
 * emit runs once per effect, in emission order, and does nothing but navigate.
 */
package com.quanebex.userapp.modules.auth.presentation.create

import app.nav.args.VerifyBirthdateToBirthdateMismatchDirections
import app.nav.args.VerifyBirthdateToVerificationCompleteDirections
import androidx.navigation.ActionOnlyNavDirections
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.android.navigateTo
import com.quanebex.userapp.shared.android.navigateToWithOptions
import kotlinx.coroutines.flow.FlowCollector

/** Turns view model effects into navigation from the birthdate screen. */
class ViewModelEventCollector(private val fragment: CreateVerifyBirthdateFragment) : FlowCollector<CreateVerifyBirthdateViewModel.Effect> {

    /**
     * The two result effects carry data into generated directions. VerificationComplete passes its
     * userMembershipDTO with onlyLinking fixed to false, and Mismatch passes its birthdate.
     */
    override suspend fun emit(value: CreateVerifyBirthdateViewModel.Effect) {
        when (value) {
            is CreateVerifyBirthdateViewModel.Effect.VerificationComplete -> fragment.navigateToWithOptions(
                directions = VerifyBirthdateToVerificationCompleteDirections(
                    user = value.userMembershipDTO,
                    onlyLinking = false,
                ),
                navOptions = null,
            )
            is CreateVerifyBirthdateViewModel.Effect.Mismatch -> fragment.navigateToWithOptions(
                directions = VerifyBirthdateToBirthdateMismatchDirections(
                    value.birthdate,
                ),
                navOptions = null,
            )
            // Idle, the effect the screen passes for skip, goes to the basic info step through a
            // fixed action with no arguments.
            CreateVerifyBirthdateViewModel.Effect.Idle -> fragment.navigateToWithOptions(
                directions = ActionOnlyNavDirections(
                    actionId = R.id.action_createVerifyBirthdateFragment_to_createBasicInfoFragment,
                ),
                navOptions = null,
            )
            // Done, the effect the screen passes for the key fob button, opens the key fob step
            // through a fixed action with no arguments.
            CreateVerifyBirthdateViewModel.Effect.Done -> fragment.navigateToWithOptions(
                directions = ActionOnlyNavDirections(
                    actionId = R.id.action_createVerifyBirthdateFragment_to_createByKeyFOBFragment,
                ),
                navOptions = null,
            )
            // Loading, the effect the screen passes for help, uses a global support action through
            // navigateTo, which takes no navOptions here.
            CreateVerifyBirthdateViewModel.Effect.Loading -> fragment.navigateTo(
                directions = ActionOnlyNavDirections(
                    actionId = R.id.action_global_support,
                ),
            )
        }
    }
}
