/*
 * Describes the move from the access type screen to the selected access type screen, carrying an
 * AccessTypeNavModel. The arguments bundle is rebuilt on each access, and the model goes in under
 * "model" in whichever form its class supports.
 */
package accesstype.injection

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.accesstype.data.AccessTypeNavModel
import java.io.Serializable

data class AccessTypeToSelectedAccessTypeAction(
    val model: AccessTypeNavModel
) : NavDirections {
    override val actionId: Int = R.id.action_accessTypeFragment_to_selectedAccessTypeFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // Parcelable takes priority over Serializable. The receiving side must read the same
            // "model" key in the matching form, or it gets no model.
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
        "ActionAccessTypeFragmentToSelectedAccessTypeFragment(model=$model)"
}
