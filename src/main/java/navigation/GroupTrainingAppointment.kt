/*
 * Directions from the coaching screen to one group session's class details, with the GtModel
 * parcelled under "gtModel".
 */
package navigation

import android.os.Bundle
import androidx.navigation.NavDirections
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.coaching.group.GtModel

data class GroupTrainingAppointment(val gtModel: GtModel) : NavDirections {
    override val actionId: Int get() = R.id.action_coachingFragment_to_classDetailsFragment

    override val arguments: Bundle get() = Bundle().apply { putParcelable("gtModel", gtModel) }
}
