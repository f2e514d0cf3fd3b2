/*
 * Contract for one shared conversations client that callers can check for readiness or suspend on
 * until it is available.
 */
package chat

import com.twilio.conversations.Conversation
import com.twilio.conversations.ConversationsClient

/** Holds the app's one conversations client: created after log in, shut down on log out. */
interface ConversationsClientWrapper {
    suspend fun create()
    suspend fun shutdown()
    suspend fun awaitClient(): ConversationsClient
    fun isClientReady(): Boolean
    suspend fun getConversations(): List<Conversation>
    suspend fun getConversation(sid: String): Conversation

    /**
     * These default members only forward to awaitClient and shutdown.
     */
    suspend fun getClient(): ConversationsClient = awaitClient()
    suspend fun clearSession() = shutdown()
}
