/*
 * Directions from the consultation schedule to a coach's bio, parcelling CoachDetailsModel under
 * "model".
 */
package routes

import android.os.Bundle
import androidx.navigation.NavDirections
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.coaching.bio.CoachDetailsModel

/** From the consultation schedule to the coach's bio. */
data class CoachDetailsRoute(val model: CoachDetailsModel) : NavDirections {
    /**
     * The id is resolved against the current destination, so it works only from the consultation
     * schedule.
     */
    override val actionId: Int get() = R.id.action_consultationScheduleFragment_to_coachDetailsFragment

    override val arguments: Bundle get() = Bundle().apply { putParcelable("model", model) }
}
