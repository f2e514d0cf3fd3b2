/*
 * Builds the navigation step from the general coaching screen to the coach details screen, passing
 * the CoachDetailsModel in a Bundle under the key "model".
 */
package navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.coaching.bio.CoachDetailsModel
import java.io.Serializable

data class CoachDetailsAction(val model: CoachDetailsModel) : NavDirections {
    // Navigation action id
    override val actionId: Int get() = R.id.action_generalCoachingFragment_to_coachDetailsFragment

    // Navigation arguments
    override val arguments: Bundle get() = Bundle().apply {
            // The check uses the model class rather than the instance, so every call takes the
            // same branch; Parcelable is tried before Serializable, and a new Bundle is built on
            // each read of arguments.
            if (Parcelable::class.java.isAssignableFrom(CoachDetailsModel::class.java)) {
                putParcelable("model", model)
            } else if (Serializable::class.java.isAssignableFrom(CoachDetailsModel::class.java)) {
                putSerializable("model", model as Serializable)
            } else {
                throw UnsupportedOperationException(CoachDetailsModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
        }

    override fun toString(): String =
        "ActionGeneralCoachingFragmentToCoachDetailsFragment(model=$model)"
}
