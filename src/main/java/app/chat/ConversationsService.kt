/*
 * Exposes flows of the coach's reachability and the unread count, plus a refresh. reachability()
 * is a default alias of getReachability().
 */
package app.chat

import com.quanebex.userapp.modules.chat.Reachability
import kotlinx.coroutines.flow.Flow

/** Presence of the member's coach and the count of unread chat messages. */
interface ConversationsService {
    fun getReachability(): Flow<Reachability>

    fun getUnreadMessageCount(): Flow<Int>

    /** Counts the unread messages again, after the member has read some. */
    suspend fun refresh()

    fun reachability(): Flow<Reachability> = getReachability()
}
