/*
 * Describes the navigation from the group-training schedule to the class details screen, handing
 * over one GtModel that each read of arguments places in a new Bundle under "gtModel".
 */
package app.coaching

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.coaching.group.GtModel
import java.io.Serializable

data class ActionGroupTrainingScheduleFragmentToClassDetailsFragment(
        val gtModel: GtModel
) : NavDirections {

    override val actionId = R.id.action_groupTrainingScheduleFragment_to_classDetailsFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // Parcelable is checked before Serializable, so a class implementing both is stored as
            // a Parcelable. A class implementing neither makes the getter throw
            // UnsupportedOperationException.
            if (Parcelable::class.java.isAssignableFrom(GtModel::class.java)) {
                result.putParcelable("gtModel", this.gtModel as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(GtModel::class.java)) {
                result.putSerializable("gtModel", this.gtModel as Serializable)
            } else {
                throw UnsupportedOperationException(GtModel::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
}
