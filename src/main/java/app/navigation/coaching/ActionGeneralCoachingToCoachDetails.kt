/*
 * Describes one navigation step to the coach-details destination that carries a CoachDetailsModel.
 * The NavController reads actionId to find the graph action and reads arguments to fill the
 * destination's Bundle. equals, hashCode and toString let two instances with equal models stand in
 * for each other.
 */
package app.navigation.coaching

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.coaching.bio.CoachDetailsModel
import java.io.Serializable

class ActionGeneralCoachingToCoachDetails(
  public val model: CoachDetailsModel
) : NavDirections {
  /**
   * Looked up among the current destination's actions; if the graph has no such action there,
   * NavController.navigate throws.
   */
  override val actionId: Int get() = R.id.action_generalCoachingFragment_to_coachDetailsFragment

  /**
   * A new Bundle is built on every read, so changes to a returned Bundle do not affect later
   * reads. The destination can find the model only under the same "model" key.
   */
  override val arguments: Bundle get() {
    val result = Bundle()
    // The Parcelable check runs first, so a type implementing both interfaces is stored as
    // Parcelable. If it implements neither, arguments throws instead of returning a Bundle.
    if (Parcelable::class.java.isAssignableFrom(CoachDetailsModel::class.java)) {
      result.putParcelable("model", this.model as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(CoachDetailsModel::class.java)) {
      result.putSerializable("model", this.model as Serializable)
    } else {
      throw UnsupportedOperationException(CoachDetailsModel::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ActionGeneralCoachingToCoachDetails) return false
    if (this.model != other.model) return false
    return true
  }

  /**
   * Takes the model's hash unchanged, in step with equals, which compares nothing else.
   */
  public override fun hashCode(): Int {
    var result = model.hashCode()
    return result
  }

  public override fun toString(): String = "ActionGeneralCoachingFragmentToCoachDetailsFragment(model=$model)"
}
