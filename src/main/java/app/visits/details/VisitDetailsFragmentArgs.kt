/*
 * Rebuilds navigation arguments from a Bundle: fromBundle needs a non-null "model" entry and a
 * VisitsItem class that is Parcelable or Serializable, and throws otherwise, so callers get either
 * a complete args object or an exception.
 */
package app.visits.details

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.quanebex.userapp.modules.gymmembership.visits.VisitsItem
import java.io.Serializable

data class VisitDetailsFragmentArgs(val model: VisitsItem): NavArgs {
    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): VisitDetailsFragmentArgs {
            // Setting the class loader first lets the bundle find VisitsItem when it unpacks the
            // stored value.
            bundle.classLoader = VisitDetailsFragmentArgs::class.java.classLoader
            if (bundle.containsKey("model")) {
                val model: VisitsItem?
                if (Parcelable::class.java.isAssignableFrom(VisitsItem::class.java) || Serializable::class.java.isAssignableFrom(VisitsItem::class.java)) {
                    // A key that is present but holds null passes here and is rejected below.
                    model = bundle.get("model") as VisitsItem?
                } else {
                    throw UnsupportedOperationException(VisitsItem::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (model == null) {
                    throw IllegalArgumentException("Argument \"model\" is marked as non-null but was passed a null value.")
                }
                return VisitDetailsFragmentArgs(model)
            } else {
                throw IllegalArgumentException("Required argument \"model\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
