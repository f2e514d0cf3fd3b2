/*
 * Represents the navigation action from the reservations screen to the class details screen,
 * carrying a single GtModel. Reading arguments creates a new Bundle and stores the model under the
 * key "gtModel" as Parcelable or Serializable.
 */
package app.navigation.coaching2

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.coaching.group.GtModel
import java.io.Serializable

data class ReservationsToClassDetailsAction(
    val gtModel: GtModel
) : NavDirections {
    override val actionId: Int = R.id.action_reservationsFragment_to_classDetailsFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The branch is chosen from GtModel's class, and Parcelable is preferred. If GtModel
            // implements neither interface, reading arguments throws
            // UnsupportedOperationException, so the action cannot be navigated.
            if (Parcelable::class.java.isAssignableFrom(GtModel::class.java)) {
                result.putParcelable("gtModel", gtModel as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(GtModel::class.java)) {
                result.putSerializable("gtModel", gtModel as Serializable)
            } else {
                throw UnsupportedOperationException(GtModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

    override fun toString(): String =
        "ActionReservationsFragmentToClassDetailsFragment(gtModel=$gtModel)"
}
