/*
 * Turns each action the member-determination view model emits into a navigation from the given
 * fragment. The "no" and both "yes" answers each move to their own sign-up screen with no extra
 * navigation options, while the help action opens the app-wide support destination.
 */
package com.quanebex.userapp.modules.auth.presentation.create

import androidx.navigation.ActionOnlyNavDirections
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.android.navigateTo
import com.quanebex.userapp.shared.android.navigateToWithOptions
import kotlinx.coroutines.flow.FlowCollector

internal class CreateMemberDeterminationStateCollector<T>(
    private val fragment: CreateMemberDeterminationFragment
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // The generic T is erased, so this checked cast is the only type check; attaching this
        // collector to a flow of anything other than Action throws ClassCastException on the first
        // value.
        val action = value as CreateMemberDeterminationViewModel.Action

        when (action) {

            CreateMemberDeterminationViewModel.Action.NoClicked ->
                fragment.navigateToWithOptions(ActionOnlyNavDirections(R.id.action_createMemberDeterminationFragment_to_createBasicInfoFragment), null)
            CreateMemberDeterminationViewModel.Action.YesDirect ->
                fragment.navigateToWithOptions(ActionOnlyNavDirections(R.id.action_createMemberDeterminationFragment_to_createByKeyFOBFragment), null)
            CreateMemberDeterminationViewModel.Action.YesEmailLinking ->
                fragment.navigateToWithOptions(ActionOnlyNavDirections(R.id.action_createMemberDeterminationFragment_to_createMemberMethodFragment), null)
            // Help goes through navigateTo rather than navigateToWithOptions, using a global
            // action id instead of one tied to this screen.
            CreateMemberDeterminationViewModel.Action.HelpClicked ->
                fragment.navigateTo(ActionOnlyNavDirections(R.id.action_global_support))
        }
    }
}
