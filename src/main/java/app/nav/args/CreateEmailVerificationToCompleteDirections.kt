/*
 * Describes a navigation action that carries a UserMembershipDTO and the onlyLinking flag to the
 * verification-complete destination. Each read of arguments builds a new Bundle and stores the
 * user by whichever of Parcelable or Serializable its class implements.
 */
package app.nav.args

import android.os.Bundle
import android.os.Parcelable
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.api.apiservice.UserMembershipDTO
import androidx.navigation.NavDirections
import java.io.Serializable

data class CreateEmailVerificationToCompleteDirections(
    val user: UserMembershipDTO,
    val onlyLinking: Boolean
) : NavDirections {
    override val actionId: Int get() =
        R.id.action_createEmailVerificationFragment_to_createVerificationCompleteFragment

    override val arguments: Bundle get() {
        val bundle = Bundle()
        // The test is made on the declared class, not on the instance, so every read takes the
        // same branch; Parcelable wins if the class implements both.
        if (Parcelable::class.java.isAssignableFrom(UserMembershipDTO::class.java)) {
            bundle.putParcelable("user", user as Parcelable)
        } else {
            if (!Serializable::class.java.isAssignableFrom(UserMembershipDTO::class.java)) {
                throw UnsupportedOperationException(
                    UserMembershipDTO::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            bundle.putSerializable("user", user as Serializable)
        }
        // Stored under "isOnlyLinking" although the property is named onlyLinking.
        bundle.putBoolean("isOnlyLinking", onlyLinking)
        return bundle
    }

    override fun toString(): String =
        "ActionCreateEmailVerificationFragmentToCreateVerificationCompleteFragment(user=$user, isOnlyLinking=$onlyLinking)"
}
