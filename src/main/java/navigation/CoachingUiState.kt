package navigation

import android.graphics.drawable.Drawable
import com.quanebex.userapp.modules.chat.Reachability

/** The coaching tab's chat header: the member's primary coach and the header images. */
data class CoachingUiState(
    val coachId: String? = null,
    val conversationId: String? = null,
    val coachFirstName: String? = null,
    val coachLastName: String? = null,
    val isPrimaryCoach: Boolean = false,
    val isChatConnected: Boolean = false,
    val imageUrl: String? = null,
    val noCoachHeaderImage: String? = null,
    val defaultHeaderDrawable: Drawable? = null,
    val reachability: Reachability? = null,
    val unreadMessageCount: Int = 0,
)
