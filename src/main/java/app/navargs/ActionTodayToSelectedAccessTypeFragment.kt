/*
 * Navigation directions from the today screen to the selected access type screen, storing the
 * model in a Bundle under the key model.
 */
package app.navargs

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.accesstype.data.AccessTypeNavModel
import java.io.Serializable

data class ActionTodayToSelectedAccessTypeFragment(
    val model: AccessTypeNavModel,
) : NavDirections {
    override val actionId get() = R.id.action_todayFragment_to_selectedAccessTypeFragment

    /**
     * Built anew on each read, so callers get a fresh Bundle every time.
     */
    override val arguments: Bundle get() {
        val result = Bundle()
        // Decided by AccessTypeNavModel's class, so every call takes one branch; a class
        // implementing both interfaces is stored as Parcelable.
        if (Parcelable::class.java.isAssignableFrom(AccessTypeNavModel::class.java)) {
            result.putParcelable("model", this.model as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(AccessTypeNavModel::class.java)) {
            result.putSerializable("model", this.model as Serializable)
        } else {
            throw UnsupportedOperationException(AccessTypeNavModel::class.java.name
                    +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    override fun toString() = "ActionTodayFragmentToSelectedAccessTypeFragment(model=$model)"
}
