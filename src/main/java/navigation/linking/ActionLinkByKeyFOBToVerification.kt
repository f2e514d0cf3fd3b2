/*
 * Describes the navigation from the key FOB entry screen to its verification screen, carrying the
 * entered keyFOB and the linking flow. Its bundle keys "keyFOB" and "flow" are the ones
 * LinkKeyFOBVerificationFragmentArgs.fromBundle expects, so renaming one side breaks the other.
 */
package navigation.linking

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.gymmembership.membershiplinking.data.LinkingFlow
import java.io.Serializable

public data class ActionLinkByKeyFOBToVerification(
  public val keyFOB: String,
  public val flow: LinkingFlow,
) : NavDirections {
  public override val actionId: Int =
      R.id.action_linkByKeyFOBFragment_to_linkKeyFOBVerificationFragment

  public override val arguments: Bundle
    get() {
      val result = Bundle()
      result.putString("keyFOB", this.keyFOB)
      // Parcelable is tried before Serializable, so a type implementing both is stored as
      // Parcelable. The check depends only on the class, so it takes the same branch on every
      // call.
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
      "ActionLinkByKeyFOBFragmentToLinkKeyFOBVerificationFragment(keyFOB=$keyFOB, flow=$flow)"
}
