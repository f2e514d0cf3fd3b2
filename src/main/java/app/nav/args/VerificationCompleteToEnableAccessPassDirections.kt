/*
 * Navigation action from the verification-complete screen to the destination that enables an
 * access pass, carrying an AccessTypeNavModel under the key "model". Each read of arguments builds
 * a new Bundle and stores the model as Parcelable or as Serializable, whichever its class
 * supports, checked in that order.
 */
package app.nav.args

import android.os.Bundle
import android.os.Parcelable
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.accesstype.data.AccessTypeNavModel
import androidx.navigation.NavDirections
import java.io.Serializable

data class VerificationCompleteToEnableAccessPassDirections(
    val model: AccessTypeNavModel
) : NavDirections {
    override val actionId: Int get() = R.id.action_createVerificationCompleteFragment_to_enableAccessPass

    override val arguments: Bundle get() {
        val bundle = Bundle()
        // If AccessTypeNavModel implements neither interface, reading arguments throws
        // UnsupportedOperationException instead of returning an empty Bundle.
        if (Parcelable::class.java.isAssignableFrom(AccessTypeNavModel::class.java)) {
            bundle.putParcelable("model", model as Parcelable)
        } else {
            if (!Serializable::class.java.isAssignableFrom(AccessTypeNavModel::class.java)) {
                throw UnsupportedOperationException(
                    AccessTypeNavModel::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            bundle.putSerializable("model", model as Serializable)
        }
        return bundle
    }

    override fun toString(): String =
        "ActionCreateVerificationCompleteFragmentToEnableAccessPass(model=$model)"
}
