/*
 * Describes the navigation from the schedule to the description screen, carrying the club and a
 * popToSchedule flag that is true unless the caller passes false.
 */
package app.coaching

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.api.apiservice.ClubProfile
import java.io.Serializable

data class ActionGroupTrainingScheduleFragmentToGroupTrainingDescriptionFragment(
        val club: ClubProfile,
        val popToSchedule: Boolean = true
) : NavDirections {

    override val actionId = R.id.action_groupTrainingScheduleFragment_to_groupTrainingDescriptionFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The club goes under "club" as a Parcelable or Serializable, depending on
            // ClubProfile's class. If it is neither, the getter throws before popToSchedule is
            // ever written.
            if (Parcelable::class.java.isAssignableFrom(ClubProfile::class.java)) {
                result.putParcelable("club", this.club as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ClubProfile::class.java)) {
                result.putSerializable("club", this.club as Serializable)
            } else {
                throw UnsupportedOperationException(ClubProfile::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            result.putBoolean("popToSchedule", this.popToSchedule)
            return result
        }
}
