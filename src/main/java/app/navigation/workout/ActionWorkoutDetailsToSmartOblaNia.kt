/*
 * Bundles a workout id, a WorkoutCompletedEvent and an optional deep-link URL for the graph action
 * to the SmartOblaNia destination. arguments writes the two plain values first, then the event,
 * choosing Parcelable or Serializable from the event's declared class. equals and hashCode use all
 * three fields.
 */
package app.navigation.workout

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.oblania.WorkoutCompletedEvent
import java.io.Serializable

class ActionWorkoutDetailsToSmartOblaNia(
  public val workoutId: Long,
  public val trackingWorkoutCompleted: WorkoutCompletedEvent,
  public val deepLinkUrl: String?
) : NavDirections {
  override val actionId: Int get() = R.id.action_workoutDetailsFragment_to_smartOblaNiaFragment

  override val arguments: Bundle get() {
    val result = Bundle()
    // A null deepLinkUrl is stored as a null entry, so the key is present even when there is no
    // URL.
    result.putString("deepLinkUrl", this.deepLinkUrl)
    result.putLong("workoutId", this.workoutId)
    if (Parcelable::class.java.isAssignableFrom(WorkoutCompletedEvent::class.java)) {
      result.putParcelable("trackingWorkoutCompleted", this.trackingWorkoutCompleted as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(WorkoutCompletedEvent::class.java)) {
      result.putSerializable("trackingWorkoutCompleted", this.trackingWorkoutCompleted as
          Serializable)
    } else {
      // If this throws, the Bundle that already holds workoutId and deepLinkUrl is discarded along
      // with it.
      throw UnsupportedOperationException(WorkoutCompletedEvent::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ActionWorkoutDetailsToSmartOblaNia) return false
    if (this.workoutId != other.workoutId) return false
    if (this.trackingWorkoutCompleted != other.trackingWorkoutCompleted) return false
    if (this.deepLinkUrl != other.deepLinkUrl) return false
    return true
  }

  public override fun hashCode(): Int {
    // Long.hashCode folds the high 32 bits into the low 32, so workoutId 5 hashes to 5. With
    // deepLinkUrl null, the last step adds 0, which gives 31 * (155 + h(event)).
    var result = workoutId.hashCode()
    result = 31 * result + trackingWorkoutCompleted.hashCode()
    result = 31 * result + (deepLinkUrl?.hashCode() ?: 0)
    return result
  }

  public override fun toString(): String = "ActionWorkoutDetailsFragmentToSmartOblaNiaFragment(workoutId=$workoutId, trackingWorkoutCompleted=$trackingWorkoutCompleted, deepLinkUrl=$deepLinkUrl)"
}
