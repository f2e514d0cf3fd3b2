/*
 * Holds the navigation action from the key fob deactivation reminder screen to the selected access
 * type screen. Each time the arguments getter is called, it packs the AccessTypeNavModel into a
 * new Bundle under "model".
 */
package accesstype.injection

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.accesstype.data.AccessTypeNavModel
import java.io.Serializable

data class KeyFobReminderToSelectedAccessTypeAction(
    val model: AccessTypeNavModel
) : NavDirections {
    override val actionId: Int = R.id.action_keyFobDeactivationReminderFragment_to_selectedAccessTypeFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The choice depends only on AccessTypeNavModel's class, so every instance takes the
            // same branch. When neither interface applies, the getter throws
            // UnsupportedOperationException instead of returning a Bundle without the model.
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
        "ActionKeyFobDeactivationReminderFragmentToSelectedAccessTypeFragment(model=$model)"
}
