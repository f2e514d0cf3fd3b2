/*
 * Rebuilds the add-pass screen's arguments from a navigation Bundle and checks the required "flow"
 * entry.
 */
package screens

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.quanebex.userapp.modules.digitalkey.components.NavigationFlow
import java.io.Serializable

/** Navigation arguments of the add-pass screens: the flow that opened them. */
data class AddPassArgs(val flow: NavigationFlow) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AddPassArgs {
            // Set first so that the NavigationFlow class can be found when the value is
            // unparcelled or deserialized.
            bundle.classLoader = AddPassArgs::class.java.classLoader
            // require throws IllegalArgumentException when the key is absent.
            require(bundle.containsKey("flow")) { "Required argument \"flow\" is missing and does not have an android:defaultValue" }
            if (!Parcelable::class.java.isAssignableFrom(NavigationFlow::class.java) &&
                !Serializable::class.java.isAssignableFrom(NavigationFlow::class.java)
            ) {
                throw UnsupportedOperationException(NavigationFlow::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // A value that is present but null throws; a value of another type fails the cast with
            // ClassCastException.
            @Suppress("DEPRECATION")
            val flow = bundle.get("flow") as NavigationFlow?
                ?: throw IllegalArgumentException("Argument \"flow\" is marked as non-null but was passed a null value.")
            return AddPassArgs(flow)
        }
    }
}
