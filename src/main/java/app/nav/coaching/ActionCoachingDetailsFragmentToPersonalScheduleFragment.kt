/*
 * Navigation directions that pair a fixed action id with a Bundle carrying one ScheduleModel under
 * the key "model".
 */
package app.nav.coaching

import android.os.Bundle
import android.os.Parcelable
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.coaching.data.ScheduleModel
import androidx.navigation.NavDirections

data class ActionCoachingDetailsFragmentToPersonalScheduleFragment(
    val model: ScheduleModel
) : NavDirections {

    /**
     * A getter with a body, so each read of arguments creates a fresh Bundle.
     */
    override val arguments: Bundle get() {
        val bundle = Bundle()
        val parcelableClass: Class<*> = ScheduleModel::class.java
        // The check tests the declared ScheduleModel class rather than the object, so the branch
        // never varies at runtime. Parcelable wins over Serializable when both are implemented.
        if (Parcelable::class.java.isAssignableFrom(parcelableClass)) {
            bundle.putParcelable("model", model)
        } else if (java.io.Serializable::class.java.isAssignableFrom(parcelableClass)) {
            bundle.putSerializable("model", model as java.io.Serializable)
        } else {
            // Reached only when ScheduleModel implements neither interface, and then every read of
            // arguments throws.
            throw UnsupportedOperationException(
                ScheduleModel::class.java.name
                    .plus(" must implement Parcelable or Serializable or must be an Enum.")
            )
        }
        return bundle
    }

    override val actionId: Int get() =
        R.id.action_coachingDetailsFragment_to_personalScheduleFragment
}
