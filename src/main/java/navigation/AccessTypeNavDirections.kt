/*
 * NavDirections of the access type flow, each pairing an action id with a Bundle that holds the
 * AccessTypeNavModel under "model". DigitalKeyNavDirection and AccessTypeDirections reach the same
 * selected-type screen, one from the choice screen and the other from the key fob reminder.
 */
package navigation

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.accesstype.data.AccessTypeNavModel

/** From the access type choice to the digital key screen. */
class DigitalKeyNavDirection(val navModel: AccessTypeNavModel) : NavDirections {
    override val actionId: Int get() = R.id.action_accessTypeFragment_to_selectedAccessTypeFragment
    /**
     * Built anew on each read; bundleOf throws IllegalArgumentException unless the model is
     * Parcelable or Serializable.
     */
    override val arguments: Bundle get() = bundleOf("model" to navModel)
}

/** From the access type choice to the key fob reminder. */
class KeyfobNavDirection(val navModel: AccessTypeNavModel) : NavDirections {
    override val actionId: Int get() = R.id.action_accessTypeFragment_to_keyFobDeactivationReminderFragment
    override val arguments: Bundle get() = bundleOf("model" to navModel)
}

/** From the key fob reminder on to the selected access type. */
class AccessTypeDirections(val navModel: AccessTypeNavModel) : NavDirections {
    override val actionId: Int get() = R.id.action_keyFobDeactivationReminderFragment_to_selectedAccessTypeFragment
    override val arguments: Bundle get() = bundleOf("model" to navModel)
}
