/*
 * One step from the finished link verification to adding a pass, carrying the NavigationFlow as
 * Serializable under "flow".
 */
package navigation.linking

import android.os.Bundle
import androidx.navigation.NavDirections
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.digitalkey.components.NavigationFlow

/** Linking complete -> add a pass; the graph has no action from the linking screen, so its destination id is used. */
data class LinkVerificationCompleteAction(val flow: NavigationFlow) : NavDirections {
    /**
     * Because this is a destination id, navigate opens that screen directly, without any action
     * options.
     */
    override val actionId: Int = R.id.addPassFragment
    override val arguments: Bundle get() = Bundle().apply { putSerializable("flow", flow) }
}
