/*
 * Directions from the consultation schedule to the session confirmation, parcelling
 * ConfirmationModel under the key "model".
 */
package routes

import android.os.Bundle
import androidx.navigation.NavDirections
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.coaching.confirmation.ConfirmationModel

/** From the consultation schedule to the booked session's confirmation. */
data class ConfirmationRoute(val model: ConfirmationModel) : NavDirections {
    override val actionId: Int get() = R.id.action_consultationScheduleFragment_to_sessionConfirmationFragment

    /**
     * A new Bundle is built on every read of arguments.
     */
    override val arguments: Bundle get() = Bundle().apply { putParcelable("model", model) }
}
