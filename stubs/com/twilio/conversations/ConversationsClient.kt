// Stand-in for Twilio Conversations' ConversationsClient (no registry serves the SDK).
package com.twilio.conversations

import android.content.Context
import android.util.Base64
import org.json.JSONObject
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

// The chat service is not reached; conversations and their messages are held in this process's
// memory.
class ConversationsClient private constructor(private val context: Context, token: String) {
    /** The identity the access token grants, or empty when the token names none. */
    val myIdentity: String = identityOf(token)

    private val listeners = CopyOnWriteArrayList<ConversationsClientListener>()
    private val conversations = ConcurrentHashMap<String, Conversation>()

    /** The conversations opened so far. */
    val myConversations: List<Conversation> get() = conversations.values.toList()

    /** Where sent media is kept. */
    internal val mediaFolder get() = File(context.cacheDir, "conversations-media")

    /** Adds a listener; the client holds everything in memory, so it is told at once that it is synchronized and who is online. */
    fun addListener(listener: ConversationsClientListener) {
        listeners += listener
        // Only COMPLETED is ever reported, and synchronously; the SDK's client passes through
        // STARTED and CONVERSATIONS_COMPLETED first, or reports FAILED, and does so later on its
        // own.
        listener.onClientSynchronization(SynchronizationStatus.COMPLETED)
        online.forEach { listener.onUserUpdated(User(it), User.UpdateReason.REACHABILITY_ONLINE) }
    }

    fun removeAllListeners() = listeners.clear()

    /** Takes a new access token; the identity stays the one the client was made with. */
    fun updateToken(token: String, listener: StatusListener) = listener.onSuccess()

    /** The conversation with this sid, opened empty the first time it is asked for. */
    fun getConversation(sid: String, listener: CallbackListener<Conversation>) =
        listener.onSuccess(conversations.getOrPut(sid) { Conversation(this, sid) })

    fun shutdown() {
        listeners.clear()
        conversations.clear()
    }

    class Properties private constructor() {
        class Builder {
            fun createProperties() = Properties()
        }

        companion object {
            @JvmStatic
            fun newBuilder() = Builder()
        }
    }

    enum class SynchronizationStatus { COMPLETED }

    enum class ConnectionState

    enum class LogLevel { INFO }

    companion object {
        private val online = ConcurrentHashMap.newKeySet<String>()

        /** Each conversation's messages by its sid, as the service keeps them for all its clients. */
        internal val messages = ConcurrentHashMap<String, MutableList<Message>>()

        /** Reports the user with [identity] online, as the service would once they connect. Only tests call this. */
        @JvmStatic
        fun connect(identity: String) {
            online += identity
        }

        /** Nothing is logged by this client, so the level has no effect. */
        @JvmStatic
        fun setLogLevel(level: LogLevel) = Unit

        /**
         * It always succeeds and ignores the properties; a token with no readable identity still
         * gives a client, whose identity is then empty, where the SDK reports an error for a token
         * it cannot use.
         */
        @JvmStatic
        fun create(context: Context, token: String, properties: Properties, listener: CallbackListener<ConversationsClient>) =
            listener.onSuccess(ConversationsClient(context.applicationContext, token))

        /** Reads grants.identity from the payload of the access token, a JSON web token. */
        private fun identityOf(token: String): String = runCatching {
            val payload = Base64.decode(token.split('.')[1], Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
            JSONObject(String(payload)).getJSONObject("grants").getString("identity")
        }.getOrDefault("")
    }
}
