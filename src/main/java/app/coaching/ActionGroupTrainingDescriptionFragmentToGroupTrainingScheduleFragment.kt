/*
 * Describes the navigation from the group-training description screen to the schedule screen,
 * carrying one club. The arguments getter builds a fresh Bundle on every read and stores the club
 * under "club".
 */
package app.coaching

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.api.apiservice.ClubProfile
import java.io.Serializable

data class ActionGroupTrainingDescriptionFragmentToGroupTrainingScheduleFragment(
        val club: ClubProfile
) : NavDirections {

    override val actionId = R.id.action_groupTrainingDescriptionFragment_to_groupTrainingScheduleFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The check is made on ClubProfile's class, not on the instance. Parcelable is tried
            // first. A class implementing neither makes the getter throw
            // UnsupportedOperationException.
            if (Parcelable::class.java.isAssignableFrom(ClubProfile::class.java)) {
                result.putParcelable("club", this.club as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ClubProfile::class.java)) {
                result.putSerializable("club", this.club as Serializable)
            } else {
                throw UnsupportedOperationException(ClubProfile::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
}
