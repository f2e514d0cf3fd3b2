/*
 * Reads the key FOB verification screen's arguments back out of a bundle written by
 * ActionLinkByKeyFOBToVerification. keyFOB is checked before flow, so when both are bad the
 * message names keyFOB. A missing or null value ends in IllegalArgumentException, and a
 * LinkingFlow type that is neither Parcelable nor Serializable ends in
 * UnsupportedOperationException.
 */
package navigation.linking

import android.os.Bundle
import android.os.Parcelable
import com.quanebex.userapp.modules.gymmembership.membershiplinking.data.LinkingFlow
import androidx.navigation.NavArgs
import java.io.Serializable

public data class LinkKeyFOBVerificationFragmentArgs(
  public val keyFOB: String,
  public val flow: LinkingFlow,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): LinkKeyFOBVerificationFragmentArgs {
      // The class loader is set first so that Parcelable values in the bundle are resolved against
      // this class's loader.
      bundle.setClassLoader(LinkKeyFOBVerificationFragmentArgs::class.java.classLoader)
      val __keyFOB : String?
      if (bundle.containsKey("keyFOB")) {
        __keyFOB = bundle.getString("keyFOB")
        // containsKey passed, so null here means the key was stored with a null value rather than
        // left out.
        if (__keyFOB == null) {
          throw IllegalArgumentException("Argument \"keyFOB\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"keyFOB\" is missing and does not have an android:defaultValue")
      }
      val __flow : LinkingFlow?
      if (bundle.containsKey("flow")) {
        if (Parcelable::class.java.isAssignableFrom(LinkingFlow::class.java) ||
            Serializable::class.java.isAssignableFrom(LinkingFlow::class.java)) {
          // Because Serializable covers enums, an enum LinkingFlow stored with putSerializable is
          // read back through this same call.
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
      return LinkKeyFOBVerificationFragmentArgs(__keyFOB, __flow)
    }
  }
}
