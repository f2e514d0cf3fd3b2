/*
 * Packages a ScheduleModel as the single "model" argument for the graph action that leads to the
 * consultation-schedule destination. The navigation controller takes actionId and arguments from
 * it, and the equality members make two actions with equal models count as the same.
 */
package app.navigation.coaching

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.coaching.data.ScheduleModel
import java.io.Serializable

class ActionGeneralCoachingToConsultationSchedule(
  public val model: ScheduleModel
) : NavDirections {
  override val actionId: Int get() = R.id.action_generalCoachingFragment_to_consultationScheduleFragment

  override val arguments: Bundle get() {
    val result = Bundle()
    // The test uses the declared class ScheduleModel, not the runtime class of model. So every
    // instance takes the same branch, and an instance of a subclass still passes the cast.
    if (Parcelable::class.java.isAssignableFrom(ScheduleModel::class.java)) {
      result.putParcelable("model", this.model as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ScheduleModel::class.java)) {
      result.putSerializable("model", this.model as Serializable)
    } else {
      throw UnsupportedOperationException(ScheduleModel::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ActionGeneralCoachingToConsultationSchedule) return false
    if (this.model != other.model) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = model.hashCode()
    return result
  }

  public override fun toString(): String = "ActionGeneralCoachingFragmentToConsultationScheduleFragment(model=$model)"
}
