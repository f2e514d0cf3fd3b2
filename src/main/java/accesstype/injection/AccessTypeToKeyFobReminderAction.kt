/*
 * Defines the navigation action with id
 * action_accessTypeFragment_to_keyFobDeactivationReminderFragment, which carries one
 * AccessTypeNavModel. Each read of arguments builds a new Bundle that holds the model under the
 * key "model".
 */
package accesstype.injection

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.accesstype.data.AccessTypeNavModel
import java.io.Serializable

data class AccessTypeToKeyFobReminderAction(
    val model: AccessTypeNavModel
) : NavDirections {
    override val actionId: Int = R.id.action_accessTypeFragment_to_keyFobDeactivationReminderFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The test is on the declared class, not on the instance, and Parcelable is checked
            // first. A class that implements both is stored with putParcelable. A class that
            // implements neither throws on every read of arguments.
            if (Parcelable::class.java.isAssignableFrom(AccessTypeNavModel::class.java)) {
                result.putParcelable("model", model as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(AccessTypeNavModel::class.java)) {
                result.putSerializable("model", model as Serializable)
            } else {
                throw UnsupportedOperationException(AccessTypeNavModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

    override fun toString(): String =
        "ActionAccessTypeFragmentToKeyFobDeactivationReminderFragment(model=$model)"
}
