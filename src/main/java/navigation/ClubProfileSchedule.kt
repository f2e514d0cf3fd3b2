/*
 * Directions from the coaching screen to a club's group-training schedule, passing the parcelled
 * ClubProfile under the key "club".
 */
package navigation

import android.os.Bundle
import androidx.navigation.NavDirections
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.api.apiservice.ClubProfile

data class ClubProfileSchedule(val clubProfile: ClubProfile) : NavDirections {
    override val actionId: Int get() = R.id.action_coachingFragment_to_groupTrainingScheduleFragment

    override val arguments: Bundle get() = Bundle().apply { putParcelable("club", clubProfile) }
}
