/*
 * Describes the navigation from code verification to the email mismatch screen, passing only the
 * email under the key "email". A fresh Bundle is built on every read of arguments.
 */
package navigation.linking

import android.os.Bundle
import androidx.navigation.NavDirections
import com.quanebex.userapp.R

public data class ActionLinkByEmailVerifyCodeToMismatch(
  public val email: String,
) : NavDirections {
  public override val actionId: Int =
      R.id.action_linkByEmailVerifyCodeFragment_to_linkEmailMismatchFragment

  public override val arguments: Bundle
    get() {
      val result = Bundle()
      result.putString("email", this.email)
      return result
    }

  public override fun toString(): String =
      "ActionLinkByEmailVerifyCodeFragmentToLinkEmailMismatchFragment(email=$email)"
}
