/*
 * Navigation directions from the today screen to gym details, packing the model into a Bundle
 * under the key gymDetailsModel.
 */
package app.navargs

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.gymdetails.GymDetailsModel
import java.io.Serializable

data class ActionTodayToGymDetailsFragment(
    val gymDetailsModel: GymDetailsModel,
) : NavDirections {
    override val actionId get() = R.id.action_todayFragment_to_gymDetailsFragment

    override val arguments: Bundle get() {
        val result = Bundle()
        // The check looks at the declared class, not the instance, so every call takes the same
        // branch; Parcelable wins when both interfaces are implemented.
        if (Parcelable::class.java.isAssignableFrom(GymDetailsModel::class.java)) {
            result.putParcelable("gymDetailsModel", this.gymDetailsModel as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(GymDetailsModel::class.java)) {
            result.putSerializable("gymDetailsModel", this.gymDetailsModel as Serializable)
        } else {
            // Reached only if the class implements neither interface, and thrown when arguments is
            // read.
            throw UnsupportedOperationException(GymDetailsModel::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    override fun toString() = "ActionTodayFragmentToGymDetailsFragment(gymDetailsModel=$gymDetailsModel)"
}
