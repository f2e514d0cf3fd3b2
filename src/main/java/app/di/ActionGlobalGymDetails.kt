/*
 * Navigation directions for the global gym details action: they carry an optional GymDetailsModel
 * and put it into a new Bundle under the key gymDetailsModel, choosing Parcelable or Serializable
 * storage by testing the model's class at runtime.
 */
package app.di

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.gymdetails.GymDetailsModel
import java.io.Serializable

data class ActionGlobalGymDetails(val gymDetailsModel: GymDetailsModel? = null) : NavDirections {
    /**
     * Returns resource Id for this navigation action
     */
    override val actionId: Int
        get() = R.id.action_global_gym_details

    /**
     * Returns arguments supplied to this navigation action
     */
    override val arguments: Bundle
        get() {
            val result = Bundle()
            // Parcelable is tested first, so a class implementing both is stored as Parcelable; a
            // null model is stored as null in either branch.
            if (Parcelable::class.java.isAssignableFrom(GymDetailsModel::class.java)) {
                result.putParcelable("gymDetailsModel", this.gymDetailsModel)
            } else if (Serializable::class.java.isAssignableFrom(GymDetailsModel::class.java)) {
                result.putSerializable("gymDetailsModel", this.gymDetailsModel as Serializable?)
            } else {
                throw UnsupportedOperationException(GymDetailsModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
}
