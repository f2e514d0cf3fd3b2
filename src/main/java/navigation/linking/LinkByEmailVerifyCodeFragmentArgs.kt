/*
 * Rebuilds the code verification screen's email and flow from a navigation bundle, reversing
 * ActionLinkByEmailToVerifyCode.arguments. fromBundle checks each key in turn and throws
 * IllegalArgumentException when a key is absent or holds null, since neither argument has a
 * default. It builds the instance only when both values are present.
 */
package navigation.linking

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.quanebex.userapp.modules.gymmembership.membershiplinking.data.LinkingFlow
import java.io.Serializable

public data class LinkByEmailVerifyCodeFragmentArgs(
  public val email: String,
  public val flow: LinkingFlow,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): LinkByEmailVerifyCodeFragmentArgs {
      // This is set before any read so that Parcelable values are unparceled with this class's
      // loader.
      bundle.setClassLoader(LinkByEmailVerifyCodeFragmentArgs::class.java.classLoader)
      val __email : String?
      if (bundle.containsKey("email")) {
        __email = bundle.getString("email")
        // A key that is present but holds null, as after putString("email", null), is told apart
        // from a missing key by the containsKey test above.
        if (__email == null) {
          throw IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"email\" is missing and does not have an android:defaultValue")
      }
      val __flow : LinkingFlow?
      if (bundle.containsKey("flow")) {
        // This is the same class check the writer makes. bundle.get returns whatever was stored,
        // and the cast fails with ClassCastException if that value is not a LinkingFlow.
        if (Parcelable::class.java.isAssignableFrom(LinkingFlow::class.java) ||
            Serializable::class.java.isAssignableFrom(LinkingFlow::class.java)) {
          __flow = bundle.get("flow") as LinkingFlow?
        } else {
          throw UnsupportedOperationException(LinkingFlow::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__flow == null) {
          throw IllegalArgumentException("Argument \"flow\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"flow\" is missing and does not have an android:defaultValue")
      }
      return LinkByEmailVerifyCodeFragmentArgs(__email, __flow)
    }
  }
}
