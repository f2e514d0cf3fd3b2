/*
 * Navigation directions that pair a fixed action id with a Bundle carrying one HomeGymModel under
 * the key "homeGymModel".
 */
package app.nav.gym

import android.os.Bundle
import android.os.Parcelable
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.gymmembership.billinginfo.HomeGymModel
import androidx.navigation.NavDirections

data class ActionGymMembershipFragmentToBillingInfoFragment(
    val homeGymModel: HomeGymModel
) : NavDirections {

    /**
     * A getter with a body, so each access builds a new Bundle from the current homeGymModel.
     */
    override val arguments: Bundle get() {
        val bundle = Bundle()
        val parcelableClass: Class<*> = HomeGymModel::class.java
        // The check tests the declared HomeGymModel class, not the object, so the branch never
        // changes between calls. Parcelable is tried before Serializable and wins if both apply.
        if (Parcelable::class.java.isAssignableFrom(parcelableClass)) {
            bundle.putParcelable("homeGymModel", homeGymModel)
        } else if (java.io.Serializable::class.java.isAssignableFrom(parcelableClass)) {
            bundle.putSerializable("homeGymModel", homeGymModel as java.io.Serializable)
        } else {
            // Reached only when HomeGymModel implements neither interface, and then every read of
            // arguments throws.
            throw UnsupportedOperationException(
                HomeGymModel::class.java.name
                    .plus(" must implement Parcelable or Serializable or must be an Enum.")
            )
        }
        return bundle
    }

    override val actionId: Int get() =
        R.id.action_gymMembershipFragment_to_billingInfoFragment
}
