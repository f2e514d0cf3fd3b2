/*
 * Navigation directions that open the visit details screen with one VisitsItem. The navigation
 * controller reads actionId to pick the route and arguments to build the destination's Bundle.
 */
package app.brirozo.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.gymmembership.visits.VisitsItem
import java.io.Serializable

data class ActionBriroZoFragmentToVisitDetailsFragment(
        val model: VisitsItem
) : NavDirections {
    override val actionId: Int get() {
        return R.id.action_briroZoFragment_to_visitDetailsFragment
    }

    override val arguments: Bundle get() {
        val result = Bundle()
        // The checks run on the declared class, not on the instance, and Parcelable wins when both
        // apply. If neither applies, reading arguments throws.
        if (Parcelable::class.java.isAssignableFrom(VisitsItem::class.java)) {
            result.putParcelable("model", model as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(VisitsItem::class.java)) {
            result.putSerializable("model", model as Serializable)
        } else {
            throw UnsupportedOperationException(VisitsItem::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }
}
