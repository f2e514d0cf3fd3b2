/*
 * Wraps a ScheduleModel under the key "model" for the graph action to the personal-schedule
 * destination. Its argument layout matches ActionGeneralCoachingToConsultationSchedule; only
 * actionId and toString tell the two apart, and equals rejects instances of that other class.
 */
package app.navigation.coaching

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.coaching.data.ScheduleModel
import java.io.Serializable

class ActionGeneralCoachingToPersonalSchedule(
  public val model: ScheduleModel
) : NavDirections {
  override val actionId: Int get() = R.id.action_generalCoachingFragment_to_personalScheduleFragment

  override val arguments: Bundle get() {
    val result = Bundle()
    if (Parcelable::class.java.isAssignableFrom(ScheduleModel::class.java)) {
      result.putParcelable("model", this.model as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ScheduleModel::class.java)) {
      result.putSerializable("model", this.model as Serializable)
    } else {
      // Reached only when ScheduleModel is neither Parcelable nor Serializable; reading arguments
      // then throws rather than returning an empty Bundle.
      throw UnsupportedOperationException(ScheduleModel::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ActionGeneralCoachingToPersonalSchedule) return false
    if (this.model != other.model) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = model.hashCode()
    return result
  }

  public override fun toString(): String = "ActionGeneralCoachingFragmentToPersonalScheduleFragment(model=$model)"
}
