/*
 * Same payload and key as GroupTrainingAppointment, but it starts from the reservations screen, so
 * it uses that screen's action.
 */
package navigation

import android.os.Bundle
import androidx.navigation.NavDirections
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.coaching.group.GtModel

/** Reservations -> class details for one group session. */
data class GtDestination(val gtModel: GtModel) : NavDirections {
    override val actionId: Int get() = R.id.action_reservationsFragment_to_classDetailsFragment

    override val arguments: Bundle get() = Bundle().apply { putParcelable("gtModel", gtModel) }
}
