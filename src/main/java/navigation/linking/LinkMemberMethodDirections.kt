/*
 * Two linking steps out of the member-method screen; each passes the LinkingFlow as Serializable
 * under "flow".
 */
package navigation.linking

import android.os.Bundle
import androidx.navigation.NavDirections
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.gymmembership.membershiplinking.data.LinkingFlow

/** Member method -> key fob entry; the graph has no action from the method screen, so its destination id is used. */
data class ActionLinkMemberMethodAlt(val flow: LinkingFlow) : NavDirections {
    /**
     * With a destination id in actionId, navigate goes straight to that screen, with no
     * action-defined animations or pop behaviour.
     */
    override val actionId: Int = R.id.linkByKeyFOBFragment
    override val arguments: Bundle get() = Bundle().apply { putSerializable("flow", flow) }
}

/** Member method -> email entry. */
data class ActionLinkMemberMethodWithFlow(val flow: LinkingFlow) : NavDirections {
    override val actionId: Int = R.id.linkByEmailFragment
    override val arguments: Bundle get() = Bundle().apply { putSerializable("flow", flow) }
}
