/*
 * Rebuilds the revisit screen's arguments from a Bundle, requiring one non-null
 * AiPerformedWorkoutRevisitModel under the key "model". fromBundle sets the class loader first,
 * then checks that the key exists, that the model type is Parcelable or Serializable, and that the
 * stored value is not null, throwing on each failed check.
 */
package oblania.nav

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.quanebex.userapp.modules.oblania.AiPerformedWorkoutRevisitModel
import java.io.Serializable

data class MeldeTraRevisitFragmentArgs(
  val model: AiPerformedWorkoutRevisitModel
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): MeldeTraRevisitFragmentArgs {
      // Without this loader the bundle may be unable to unmarshal the app's model class.
      bundle.classLoader = MeldeTraRevisitFragmentArgs::class.java.classLoader
      val __model : AiPerformedWorkoutRevisitModel?
      if (bundle.containsKey("model")) {
        if (Parcelable::class.java.isAssignableFrom(AiPerformedWorkoutRevisitModel::class.java) ||
            Serializable::class.java.isAssignableFrom(AiPerformedWorkoutRevisitModel::class.java)) {
          // A value of some other type under this key fails this cast with ClassCastException.
          __model = bundle.get("model") as AiPerformedWorkoutRevisitModel?
        } else {
          throw UnsupportedOperationException(AiPerformedWorkoutRevisitModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected as well, since the property is
        // non-nullable.
        if (__model == null) {
          throw IllegalArgumentException("Argument \"model\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"model\" is missing and does not have an android:defaultValue")
      }
      return MeldeTraRevisitFragmentArgs(__model)
    }
  }
}
