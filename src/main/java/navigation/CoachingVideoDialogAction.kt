/*
 * Carries a video URL and a mute flag from the coaching screen to a bottom video dialog, under the
 * keys "videoUrl" and "isMuted"; each read of arguments builds a new Bundle.
 */
package navigation

import android.os.Bundle
import androidx.navigation.NavDirections
import com.quanebex.userapp.R

data class CoachingVideoDialogAction(
        val videoUrl: String,
    val isMuted: Boolean

) : NavDirections {

    // Navigation action id
    override val actionId: Int get() = R.id.action_coachingFragment_to_videoBottomDialogFragment

    // Navigation arguments
    override val arguments: Bundle get() {
            return Bundle().apply {
               putString("videoUrl", videoUrl)
                putBoolean("isMuted", isMuted)

            }
        }

    override fun toString(): String =
        "ActionCoachingFragmentToVideoBottomDialogFragment(videoUrl=$videoUrl, isMuted=$isMuted)"

}
