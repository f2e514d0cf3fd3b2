/*
 * Carries a video URL and a mute flag to the video bottom-dialog destination. Both values are
 * types a Bundle stores directly, so arguments cannot throw, and equality and hashing cover both
 * fields.
 */
package app.navigation.coaching

import android.os.Bundle
import androidx.navigation.NavDirections
import com.quanebex.userapp.R

class ActionGeneralCoachingToVideoBottomDialog(
  public val videoUrl: String,
  public val isMuted: Boolean
) : NavDirections {
  override val actionId: Int get() = R.id.action_generalCoachingFragment_to_videoBottomDialogFragment

  override val arguments: Bundle get() {
    val result = Bundle()
    result.putString("videoUrl", this.videoUrl)
    result.putBoolean("isMuted", this.isMuted)
    return result
  }

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ActionGeneralCoachingToVideoBottomDialog) return false
    if (this.videoUrl != other.videoUrl) return false
    if (this.isMuted != other.isMuted) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = videoUrl.hashCode()
    // Combines the hashes as 31 * h(videoUrl) + h(isMuted). For videoUrl "a" (hash 97) and isMuted
    // true (hash 1231), this gives 3007 + 1231 = 4238.
    result = 31 * result + isMuted.hashCode()
    return result
  }

  public override fun toString(): String = "ActionGeneralCoachingFragmentToVideoBottomDialogFragment(videoUrl=$videoUrl, isMuted=$isMuted)"
}
