/*
 * Navigation directions that hand a ConfirmationModel to its destination, packing it into a fresh
 * Bundle under the key "model" each time the arguments are read.
 */
package app.navigation.args

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.coaching.confirmation.ConfirmationModel
import java.io.Serializable

data class ActionClassDetailsFragmentToSessionConfirmationFragment(val model: ConfirmationModel) : NavDirections {

    override val arguments: Bundle get() {
        val result = Bundle()

        // Parcelable is tried first, so a class that implements both interfaces is stored as a
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(ConfirmationModel::class.java)) {
            result.putParcelable("model", this.model as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ConfirmationModel::class.java)) {
            result.putSerializable("model", this.model as Serializable)
        } else {
            // Throws while the Bundle is being built if neither interface applies, so navigating
            // with such a model fails at that point.
            throw UnsupportedOperationException(ConfirmationModel::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }

        return result
    }

    override val actionId: Int get() = R.id.action_classDetailsFragment_to_sessionConfirmationFragment
}
