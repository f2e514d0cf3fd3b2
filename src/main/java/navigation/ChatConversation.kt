/*
 * Directions from the coaching screen to the conversation screen, carrying the chat's ids, avatar
 * and name as strings.
 */
package navigation

import android.os.Bundle
import androidx.navigation.NavDirections
import com.quanebex.userapp.R

data class ChatConversation(val conversationId: String, val participantId: String, val avatarUrl: String?, val name: String) : NavDirections {
    override val actionId: Int get() = R.id.action_coachingFragment_to_conversationsFragment

    /**
     * Two keys differ from the property names: conversationId goes under "conversationSid" and
     * name under "participantName"; avatarUrl may be null.
     */
    override val arguments: Bundle get() = Bundle().apply { putString("conversationSid", conversationId); putString("participantId", participantId); putString("avatarUrl", avatarUrl); putString("participantName", name) }
}
