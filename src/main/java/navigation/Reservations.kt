/*
 * Directions from the coaching screen to reservations, parcelling the ReservationsModel under the
 * key "model".
 */
package navigation

import android.os.Bundle
import androidx.navigation.NavDirections
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.coaching.reservations.ReservationsModel

data class Reservations(val model: ReservationsModel) : NavDirections {
    override val actionId: Int get() = R.id.action_coachingFragment_to_reservationsFragment

    override val arguments: Bundle get() = Bundle().apply { putParcelable("model", model) }
}
