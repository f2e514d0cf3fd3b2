/*
 * Maps each effect from the verification-complete view model to a navigation from the given
 * fragment. Next moves into the onboarding graph. AddDigitalKey opens the add-pass action with the
 * onboarding flow. The two flow-carrying effects build the same AccessTypeNavModel but lead to
 * different destinations: key-fob deactivation or enabling the access pass. Every branch passes
 * null navigation options.
 */
package com.quanebex.userapp.modules.auth.presentation.create

import androidx.navigation.ActionOnlyNavDirections
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.accesstype.data.AccessTypeNavModel
import com.quanebex.userapp.modules.digitalkey.components.NavigationFlow
import com.quanebex.userapp.shared.android.navigateToWithOptions
import kotlinx.coroutines.flow.FlowCollector
import app.nav.args.VerificationCompleteToAddPassAction
import app.nav.args.VerificationCompleteToEnableAccessPassDirections
import app.nav.args.VerificationCompleteToKeyFobDeactivationDirections

internal class CreateVerificationCompleteStateCollector<T>(
    private val fragment: CreateVerificationCompleteFragment
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // A value that is not an Effect throws ClassCastException here, because T is erased and
        // this cast is the only check.
        val event = value as CreateVerificationCompleteViewModel.Effect

        when (event) {
            CreateVerificationCompleteViewModel.Effect.Next ->
                fragment.navigateToWithOptions(ActionOnlyNavDirections(R.id.action_createVerificationCompleteFragment_to_onboarding_graph), null)
            CreateVerificationCompleteViewModel.Effect.AddDigitalKey ->
                fragment.navigateToWithOptions(
                    VerificationCompleteToAddPassAction(
                        NavigationFlow.ONBOARDING
                    ),
                    null
                )
            is CreateVerificationCompleteViewModel.Effect.NavigateWithFlow -> {
                // Field names change in the mapping: canShowPass becomes hasPassInWallet and
                // dismissed becomes forceUpdate, so the destination sees the event's values under
                // those names.
                val navModel = AccessTypeNavModel(
                    navFlow = event.flow,
                    selectedAccessType = event.accessType,
                    hasPassInWallet = event.canShowPass,
                    forceUpdate = event.dismissed
                )
                fragment.navigateToWithOptions(
                    VerificationCompleteToKeyFobDeactivationDirections(
                        navModel
                    ),
                    null
                )
            }
            is CreateVerificationCompleteViewModel.Effect.NavigateWithFlowAlt -> {
                // This builds the same model as the branch above; only the target destination
                // differs.
                val navModel = AccessTypeNavModel(
                    navFlow = event.flow,
                    selectedAccessType = event.accessType,
                    hasPassInWallet = event.canShowPass,
                    forceUpdate = event.dismissed
                )
                fragment.navigateToWithOptions(
                    VerificationCompleteToEnableAccessPassDirections(
                        navModel
                    ),
                    null
                )
            }
        }
    }
}
