package navigation

import android.os.Bundle
import b8.m_2
import com.quanebex.userapp.R

/**
 * Bundle keys "videoUrl" and "isMuted" must match the argument names the destination reads;
 * renaming a property does not rename its key.
 */
data class CoachingVideoDialogAction(
        val videoUrl: String,
    val isMuted: Boolean

) : m_2 {

    // Navigation action id
    override fun c(): Int = R.id.action_coachingFragment_to_videoBottomDialogFragment

    // Navigation arguments
    override fun b(): Bundle {
            return Bundle().apply {
               putString("videoUrl", videoUrl)
                putBoolean("isMuted", isMuted)

            }
        }

    override fun toString(): String =
        "ActionCoachingFragmentToVideoBottomDialogFragment(videoUrl=$videoUrl, isMuted=$isMuted)"

}
