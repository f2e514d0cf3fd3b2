/*
 * Describes the navigation from the group-training description screen to the video bottom dialog,
 * passing the URL under "videoUrl" and the mute flag under "isMuted" in a Bundle rebuilt on each
 * read.
 */
package app.coaching

import android.os.Bundle
import androidx.navigation.NavDirections
import com.quanebex.userapp.R

data class ActionGroupTrainingDescriptionFragmentToVideoBottomDialogFragment(
        val videoUrl: String,
        val isMuted: Boolean
) : NavDirections {

    override val actionId = R.id.action_groupTrainingDescriptionFragment_to_videoBottomDialogFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("videoUrl", this.videoUrl)
            result.putBoolean("isMuted", this.isMuted)
            return result
        }
}
