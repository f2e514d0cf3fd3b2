/*
 * Builds the navigation step from the general coaching screen to the consultation schedule screen,
 * handing over a ScheduleModel in a Bundle under the key "model".
 */
package navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.coaching.data.ScheduleModel
import java.io.Serializable

data class ConsultationScheduleAction(val model: ScheduleModel) : NavDirections {
    // Navigation action id
    override val actionId: Int get() = R.id.action_generalCoachingFragment_to_consultationScheduleFragment

    // Navigation arguments
    override val arguments: Bundle get() = Bundle().apply {
            // The choice depends only on the ScheduleModel class, so every call takes the same
            // branch; Parcelable is tried first, and the Bundle is rebuilt each time arguments is
            // read.
            if (Parcelable::class.java.isAssignableFrom(ScheduleModel::class.java)) {
                putParcelable("model", model)
            } else if (Serializable::class.java.isAssignableFrom(ScheduleModel::class.java)) {
                putSerializable("model", model as Serializable)
            } else {
                throw UnsupportedOperationException(ScheduleModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
        }

    override fun toString(): String =
        "ActionGeneralCoachingFragmentToConsultationScheduleFragment(model=$model)"
}
