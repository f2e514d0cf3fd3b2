/*
 * Builds the NavDirections objects used to leave the profile screen. Actions without arguments are
 * plain ActionOnlyNavDirections around a resource id. The three global actions that carry data use
 * private data classes, and each of these builds its arguments bundle fresh on every read. Callers
 * see only NavDirections through the companion factories, so the argument keys stay in one place.
 */
package com.quanebex.userapp.modules.profile

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.accesstype.data.AccessTypeNavModel
import com.quanebex.userapp.modules.accesstype.data.NavFlow
import com.quanebex.userapp.modules.digitalkey.components.NavigationFlow

/**
 * Navigation actions of the profile screen, as declared for profileFragment and as global actions
 * in startup_graph. Argument keys are the ones the destinations read.
 */
class ProfileFragmentDirections private constructor() {

    /**
     * As a data class, two directions holding equal flows compare equal.
     */
    private data class PassDetailsGlobalAction(val flow: NavigationFlow) : NavDirections {
        override val actionId: Int = R.id.passDetailsGlobalAction
        /**
         * This is a getter rather than a stored value, so each read returns a new Bundle that a
         * caller can change without affecting later reads.
         */
        override val arguments: Bundle
            get() = Bundle().apply { putSerializable("flow", flow) }
    }

    /**
     * Carries both arguments the access type destination takes. Both are written on every read, so
     * neither is ever absent from the bundle.
     */
    private data class AccessTypeGlobalAction(
        val navFlow: NavFlow,
        val accommodateDifferentUI: Boolean,
    ) : NavDirections {
        override val actionId: Int = R.id.accessTypeGlobalAction
        override val arguments: Bundle
            get() = Bundle().apply {
                // AccessTypeFragmentArgs reads the flow under "flow".
                putSerializable("flow", navFlow)
                putBoolean("accommodateDifferentUI", accommodateDifferentUI)
            }
    }

    /**
     * Passes the whole model as one Parcelable under "model" instead of splitting it into separate
     * arguments.
     */
    private data class AccessTypeNavGlobalAction(val model: AccessTypeNavModel) : NavDirections {
        override val actionId: Int = R.id.accessTypeNavGlobalAction
        override val arguments: Bundle
            get() = Bundle().apply { putParcelable("model", model) }
    }

    /**
     * Each factory returns a new instance. The action-only factories differ only in the resource
     * id they wrap.
     */
    companion object {
        fun actionGlobalSupport(): NavDirections = ActionOnlyNavDirections(R.id.action_global_support)

        fun actionProfileFragmentToLegalFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_profileFragment_to_legalFragment)

        fun actionProfileFragmentToAccountFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_profileFragment_to_accountFragment)

        fun actionProfileFragmentToEditPlanFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_profileFragment_to_editPlanFragment)

        fun actionProfileFragmentToBrireNoFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_profileFragment_to_brireNoFragment)

        fun actionProfileFragmentToGymMembershipFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_profileFragment_to_gymMembershipFragment)

        fun actionProfileFragmentToFindGymFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_profileFragment_to_findGymFragment)

        fun actionProfileFragmentToNotificationSettingsFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_profileFragment_to_notificationSettingsFragment)

        fun actionProfileFragmentToMemberReferralProgramFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_profileFragment_to_memberReferralProgramFragment)

        fun actionProfileFragmentToEvoltScanResultListFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_profileFragment_to_evoltScanResultListFragment)

        fun actionProfileFragmentToConnectEvoltAccountFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_profileFragment_to_connectEvoltAccountFragment)

        /**
         * The factories widen the private classes to NavDirections, so callers can pass them to
         * navigate without seeing the argument keys.
         */
        fun passDetailsGlobalAction(flow: NavigationFlow): NavDirections = PassDetailsGlobalAction(flow)

        fun accessTypeGlobalAction(navFlow: NavFlow, accommodateDifferentUI: Boolean): NavDirections =
            AccessTypeGlobalAction(navFlow, accommodateDifferentUI)

        fun accessTypeNavGlobalAction(model: AccessTypeNavModel): NavDirections =
            AccessTypeNavGlobalAction(model)
    }
}
