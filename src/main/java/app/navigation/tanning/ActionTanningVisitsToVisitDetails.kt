/*
 * Passes a VisitsItem from the gym-membership visits package under the key "model" to the
 * visit-details destination. actionId picks the graph action, arguments stores the item as
 * Parcelable or Serializable, and equality follows the item's own equals.
 */
package app.navigation.tanning

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.gymmembership.visits.VisitsItem
import java.io.Serializable

class ActionTanningVisitsToVisitDetails(
  public val model: VisitsItem
) : NavDirections {
  override val actionId: Int get() = R.id.action_tanningVisitsFragment_to_visitDetailsFragment

  override val arguments: Bundle get() {
    val result = Bundle()
    if (Parcelable::class.java.isAssignableFrom(VisitsItem::class.java)) {
      result.putParcelable("model", this.model as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(VisitsItem::class.java)) {
      result.putSerializable("model", this.model as Serializable)
    } else {
      throw UnsupportedOperationException(VisitsItem::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ActionTanningVisitsToVisitDetails) return false
    // Delegates to VisitsItem.equals. If that type does not override it, two actions are equal
    // only when they hold the same instance.
    if (this.model != other.model) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = model.hashCode()
    return result
  }

  public override fun toString(): String = "ActionTanningVisitsFragmentToVisitDetailsFragment(model=$model)"
}
