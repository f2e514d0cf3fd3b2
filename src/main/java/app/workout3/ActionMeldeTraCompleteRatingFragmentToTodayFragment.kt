/*
 * Navigation directions to the today screen; the optional deep-link path goes into the argument
 * bundle under "deepLinkPath", as null when absent.
 */
package app.workout3

import android.os.Bundle
import androidx.navigation.NavDirections
import com.quanebex.userapp.R

data class ActionMeldeTraCompleteRatingFragmentToTodayFragment(
    val deepLinkPath: String? = null
) : NavDirections {
    override val actionId: Int = R.id.action_meldeTraCompleteRatingFragment_to_todayFragment

    override val arguments: Bundle
        get() = Bundle().apply {
            putString("deepLinkPath", deepLinkPath)
        }
}
