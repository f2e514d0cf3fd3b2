/*
 * Describes the navigation action from the personal schedule screen to the session confirmation
 * screen and carries the confirmation model as its only argument.
 */
package app.schedule.nav

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.coaching.confirmation.ConfirmationModel
import java.io.Serializable

data class ActionPersonalScheduleFragmentToSessionConfirmationFragment(
  val `model`: ConfirmationModel
) : NavDirections {
  /**
   * Action id from the generated resources for this schedule-to-confirmation transition.
   */
  override val actionId: Int = R.id.action_personalScheduleFragment_to_sessionConfirmationFragment

  /**
   * Each read builds a new Bundle, so changing a returned bundle does not affect later reads.
   */
  override val arguments: Bundle
    get() {
      val result = Bundle()
      // Parcelable is checked first, then Serializable, and the model is stored under the key
      // "model".
      if (Parcelable::class.java.isAssignableFrom(ConfirmationModel::class.java)) {
        result.putParcelable("model", this.`model` as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(ConfirmationModel::class.java)) {
        result.putSerializable("model", this.`model` as Serializable)
      } else {
        // Thrown on every read of arguments when the model class is neither Parcelable nor
        // Serializable.
        throw UnsupportedOperationException(ConfirmationModel::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
}
