/*
 * Navigation direction that carries a single gym details model to the gym details screen. Each
 * read of arguments builds a new Bundle, and actionId returns the action resource that the
 * navigation controller resolves to the destination.
 */
package app.nav.actions

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.gymdetails.GymDetailsModel
import java.io.Serializable

data class ActionConnectEvoltAccountFragmentToGymDetailsFragment(
    val gymDetailsModel: GymDetailsModel,
) : NavDirections {
    override val arguments: Bundle
            get() {
        val result = Bundle()
        // The check runs on the declared class, not the instance, so the same branch is taken on
        // every call; a class that is neither Parcelable nor Serializable makes every read of
        // arguments throw.
        if (Parcelable::class.java.isAssignableFrom(GymDetailsModel::class.java)) {
            result.putParcelable("gymDetailsModel", this.gymDetailsModel)
        } else if (Serializable::class.java.isAssignableFrom(GymDetailsModel::class.java)) {
            result.putSerializable("gymDetailsModel", this.gymDetailsModel as Serializable)
        } else {
            throw UnsupportedOperationException(GymDetailsModel::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }


    override val actionId: Int
        get() =
        R.id.action_connectEvoltAccountFragment_to_gymDetailsFragment
}
