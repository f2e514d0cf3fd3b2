/*
 * Describes the navigation action from the personal schedule screen to the coach details screen
 * and packs the coach model into the action's argument bundle.
 */
package app.schedule.nav

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.coaching.bio.CoachDetailsModel
import java.io.Serializable

data class ActionPersonalScheduleFragmentToCoachDetailsFragment(
  val `model`: CoachDetailsModel
) : NavDirections {
  /**
   * Action id from the generated resources that the navigation controller resolves to the
   * destination.
   */
  override val actionId: Int = R.id.action_personalScheduleFragment_to_coachDetailsFragment

  override val arguments: Bundle
    get() {
      val result = Bundle()
      // The type check runs on the declared class and is tested again on every read. Parcelable is
      // tried before Serializable, so a model that implements both is stored as Parcelable.
      if (Parcelable::class.java.isAssignableFrom(CoachDetailsModel::class.java)) {
        result.putParcelable("model", this.`model` as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(CoachDetailsModel::class.java)) {
        result.putSerializable("model", this.`model` as Serializable)
      } else {
        // Reading arguments fails here if the model supports neither way of being stored in a
        // Bundle.
        throw UnsupportedOperationException(CoachDetailsModel::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
}
