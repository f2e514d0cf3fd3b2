/*
 * Hands a MeldeTraPlayerModel from the workout-details destination to the MeldeTraPlayer
 * destination through the graph action named by actionId. arguments stores the model as Parcelable
 * when its declared class allows, otherwise as Serializable, and throws
 * UnsupportedOperationException when neither applies. hashCode uses the model's hash unchanged, so
 * it stays in step with equals.
 */
package app.navigation.workout

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.oblania.MeldeTraPlayerModel
import java.io.Serializable

/**
 * Navigation action carrying an MeldeTraPlayerModel to the AI workout player. Two actions are
 * equal exactly when their models are equal.
 */
class ActionWorkoutDetailsToMeldeTraPlayer(
  public val model: MeldeTraPlayerModel
) : NavDirections {
  override val actionId: Int get() = R.id.action_workoutDetailsFragment_to_meldeTraPlayerFragment

  override val arguments: Bundle get() {
    val result = Bundle()
    if (Parcelable::class.java.isAssignableFrom(MeldeTraPlayerModel::class.java)) {
      result.putParcelable("model", this.model as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(MeldeTraPlayerModel::class.java)) {
      result.putSerializable("model", this.model as Serializable)
    } else {
      throw UnsupportedOperationException(MeldeTraPlayerModel::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ActionWorkoutDetailsToMeldeTraPlayer) return false
    // Model equality alone decides the result; the action id is fixed for the class, so it adds
    // nothing to the comparison.
    if (this.model != other.model) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = model.hashCode()
    return result
  }

  public override fun toString(): String = "ActionWorkoutDetailsFragmentToMeldeTraPlayerFragment(model=$model)"
}
