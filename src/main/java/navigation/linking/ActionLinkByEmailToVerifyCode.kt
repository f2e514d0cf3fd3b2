/*
 * Describes the navigation from the email entry screen to the code verification screen, carrying
 * the typed email and the linking flow. The navigation library reads actionId to pick the graph
 * action and reads arguments to fill the destination's bundle. The keys here must match those that
 * LinkByEmailVerifyCodeFragmentArgs.fromBundle reads.
 */
package navigation.linking

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.gymmembership.membershiplinking.data.LinkingFlow
import java.io.Serializable

public data class ActionLinkByEmailToVerifyCode(
  public val email: String,
  public val flow: LinkingFlow,
) : NavDirections {
  public override val actionId: Int =
      R.id.action_linkByEmailFragment_to_linkByEmailVerifyCodeFragment

  public override val arguments: Bundle
    get() {
      val result = Bundle()
      result.putString("email", this.email)
      // The type check decides how flow is stored. Java enums are Serializable, so an enum passes
      // here, and a type that is neither makes every read of arguments throw.
      if (Parcelable::class.java.isAssignableFrom(LinkingFlow::class.java)) {
        result.putParcelable("flow", this.flow as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(LinkingFlow::class.java)) {
        result.putSerializable("flow", this.flow as Serializable)
      } else {
        throw UnsupportedOperationException(LinkingFlow::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

  public override fun toString(): String =
      "ActionLinkByEmailFragmentToLinkByEmailVerifyCodeFragment(email=$email, flow=$flow)"
}
