/*
 * Builds NavDirections for the actions that leave the code verification screen; each wraps only an
 * action id, so no arguments travel with the navigation.
 */
package com.quanebex.userapp.modules.auth.presentation.create

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.quanebex.userapp.R

/**
 * Navigation actions that leave the code verification screen, as declared for verifyCodeFragment
 * in startup_graph.
 */
class VerifyCodeFragmentDirections private constructor() {
    companion object {
        fun actionVerifyCodeFragmentToCreateVerifyBirthdateFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_verifyCodeFragment_to_createVerifyBirthdateFragment)

        fun actionVerifyCodeFragmentToCreateMemberDeterminationFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_verifyCodeFragment_to_createMemberDeterminationFragment)

        /**
         * A global action is declared at graph level, so support can be reached this way from any
         * destination, not only from this screen.
         */
        fun actionGlobalSupport(): NavDirections = ActionOnlyNavDirections(R.id.action_global_support)
    }
}
