/*
 * Describes the navigation from the meter screen to gym details, carrying a GymDetailsModel.
 * actionId supplies the navigation resource id. Each read of arguments builds a new Bundle that
 * holds the model under the key "gymDetailsModel".
 */
package app.zenmebex

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.gymdetails.GymDetailsModel
import java.io.Serializable

data class ActionZenmeBexMeterToGymDetails(
    val gymDetailsModel: GymDetailsModel
) : NavDirections {
    override val actionId: Int
        get() = R.id.action_zenmeBexMeterFragment_to_gymDetailsFragment2

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The check looks at the declared class, not the runtime object, so a model
            // implementing both interfaces is stored as Parcelable. If it implements neither,
            // reading arguments throws.
            if (Parcelable::class.java.isAssignableFrom(GymDetailsModel::class.java)) {
                result.putParcelable("gymDetailsModel", gymDetailsModel as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(GymDetailsModel::class.java)) {
                result.putSerializable("gymDetailsModel", gymDetailsModel as Serializable)
            } else {
                throw UnsupportedOperationException(GymDetailsModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }

            return result
        }

    override fun toString(): String =
        "ActionZenmeBexMeterFragmentToGymDetailsFragment2(gymDetailsModel=$gymDetailsModel)"
}
