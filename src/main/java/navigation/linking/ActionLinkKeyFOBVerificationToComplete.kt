/*
 * Describes the navigation from key FOB verification to the completion screen, putting the
 * membership under "user" and the boolean under "isOnlyLinking", the same keys that
 * ActionLinkEmailVerificationToComplete writes. Each read of arguments builds a new Bundle, so a
 * caller that changes it leaves this object untouched.
 */
package navigation.linking

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.api.apiservice.UserMembershipDTO
import java.io.Serializable

public data class ActionLinkKeyFOBVerificationToComplete(
  public val user: UserMembershipDTO,
  public val isOnlyLinking: Boolean,
) : NavDirections {
  public override val actionId: Int =
      R.id.action_linkKeyFOBVerificationFragment_to_linkVerificationCompleteFragment

  public override val arguments: Bundle
    get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(UserMembershipDTO::class.java)) {
        result.putParcelable("user", this.user as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(UserMembershipDTO::class.java)) {
        result.putSerializable("user", this.user as Serializable)
      } else {
        throw UnsupportedOperationException(UserMembershipDTO::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // A Boolean is stored directly with putBoolean, so it needs none of the type checks made for
      // user.
      result.putBoolean("isOnlyLinking", this.isOnlyLinking)
      return result
    }

  public override fun toString(): String =
      "ActionLinkKeyFOBVerificationFragmentToLinkVerificationCompleteFragment(user=$user, isOnlyLinking=$isOnlyLinking)"
}
