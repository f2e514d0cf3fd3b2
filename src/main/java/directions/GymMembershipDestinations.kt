/*
 * Implements NavDirections so that NavController.navigate can take either destination directly,
 * and each target screen must read its flow back under the same key.
 */
package directions

import android.os.Bundle
import androidx.navigation.NavDirections
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.digitalkey.components.NavigationFlow
import com.quanebex.userapp.modules.gymmembership.membershiplinking.data.LinkingFlow

/** From the membership screen to adding the digital key, with the flow that opened it under "flow". */
data class AddPassDestination(val navigationFlow: NavigationFlow) : NavDirections {
    override val actionId: Int get() = R.id.action_gymMembershipFragment_to_addPassHomeFlowFragment
    /**
     * Built anew on every read, so changing a returned Bundle does not affect later reads.
     */
    override val arguments: Bundle get() = Bundle().apply { putSerializable("flow", navigationFlow) }
}

/** From the membership screen to linking a membership, with the linking flow under "flow". */
data class LinkMembershipDestination(val linkingFlow: LinkingFlow) : NavDirections {
    /**
     * Uses the same key as the digital key destination but carries a LinkingFlow instead.
     */
    override val actionId: Int get() = R.id.action_gymMembershipFragment_to_linkMemberDeterminationFragment
    override val arguments: Bundle get() = Bundle().apply { putSerializable("flow", linkingFlow) }
}
