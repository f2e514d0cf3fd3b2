/*
 * Directions from coaching to the general coaching booking; the service goes in as Serializable,
 * not Parcelable, so the receiver must read it that way.
 */
package navigation

import android.os.Bundle
import androidx.navigation.NavDirections
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.coaching.data.CoachingService

data class CoachingServiceBooking(val coachingService: CoachingService) : NavDirections {
    override val actionId: Int get() = R.id.action_coachingFragment_to_generalCoachingFragment

    override val arguments: Bundle get() = Bundle().apply { putSerializable("service", coachingService) }
}
