/*
 * Directions from the coaching screen to the personal schedule, passing the ScheduleModel
 * parcelled under the key "model".
 */
package navigation

import android.os.Bundle
import androidx.navigation.NavDirections
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.coaching.data.ScheduleModel

data class CoachScheduleAction(val model: ScheduleModel) : NavDirections {
    override val actionId: Int get() = R.id.action_coachingFragment_to_personalScheduleFragment

    override val arguments: Bundle get() = Bundle().apply { putParcelable("model", model) }
}
