/*
 * A NavDirections whose action id is a destination id, so NavController goes straight to
 * generalCoachingFragment, with the service stored as a Serializable under the "service" key.
 */
package app.navigation.coaching

import android.os.Bundle
import androidx.navigation.NavDirections
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.coaching.data.CoachingService

/** Opens the coaching overview again for another service (the graph has no action for it: the destination's id). */
class ActionGeneralCoachingToServiceDetails(val service: CoachingService) : NavDirections {
    override val actionId: Int get() = R.id.generalCoachingFragment

    override val arguments: Bundle get() = Bundle().apply { putSerializable("service", service) }
}
