/*
 * Describes the navigation from email verification to the completion screen, carrying the linked
 * membership and the isOnlyLinking flag. It writes the same keys as
 * ActionLinkKeyFOBVerificationToComplete, and both action ids end at the completion fragment, so
 * that screen receives one bundle shape from either route.
 */
package navigation.linking

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.api.apiservice.UserMembershipDTO
import java.io.Serializable

public data class ActionLinkEmailVerificationToComplete(
  public val user: UserMembershipDTO,
  public val isOnlyLinking: Boolean,
) : NavDirections {
  public override val actionId: Int =
      R.id.action_linkEmailVerificationFragment_to_linkVerificationCompleteFragment

  public override val arguments: Bundle
    get() {
      val result = Bundle()
      // If UserMembershipDTO is neither Parcelable nor Serializable, the throw happens before
      // isOnlyLinking is added, so no partial bundle is ever returned.
      if (Parcelable::class.java.isAssignableFrom(UserMembershipDTO::class.java)) {
        result.putParcelable("user", this.user as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(UserMembershipDTO::class.java)) {
        result.putSerializable("user", this.user as Serializable)
      } else {
        throw UnsupportedOperationException(UserMembershipDTO::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      result.putBoolean("isOnlyLinking", this.isOnlyLinking)
      return result
    }

  public override fun toString(): String =
      "ActionLinkEmailVerificationFragmentToLinkVerificationCompleteFragment(user=$user, isOnlyLinking=$isOnlyLinking)"
}
