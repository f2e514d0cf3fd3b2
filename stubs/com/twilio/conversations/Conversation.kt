// Stand-in for Twilio Conversations' Conversation (no registry serves the SDK).
package com.twilio.conversations

import com.twilio.util.ErrorInfo
import org.json.JSONObject
import java.io.File
import java.io.InputStream
import java.util.Date
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

// Its messages are held in memory (shared by this process's clients), numbered from 0 in the order they
// are sent; only the current user takes part.
class Conversation internal constructor(private val client: ConversationsClient, val sid: String) {
    private val listeners = CopyOnWriteArrayList<ConversationListener>()
    private val messages = ConversationsClient.messages.getOrPut(sid) { ArrayList() }
    private val me = Participant(client.myIdentity)

    /** The index of the last message the current user has read, or null before any. */
    val lastReadMessageIndex: Long? get() = me.lastReadMessageIndex

    /** It holds all its messages from the start, so it is synchronized in full at once. */
    val synchronizationStatus get() = SynchronizationStatus.ALL

    fun addListener(listener: ConversationListener) {
        listeners += listener
    }

    fun removeListener(listener: ConversationListener) {
        listeners -= listener
    }

    /** No one else is in the conversation, so no one is told. */
    fun typing() = Unit

    /** Only the current user takes part, so any other identity gives null. */
    fun getParticipantByIdentity(identity: String): Participant? = me.takeIf { it.identity == identity }

    /** The newest [count] messages, oldest first. */
    fun getLastMessages(count: Int, listener: CallbackListener<List<Message>>) =
        listener.onSuccess(synchronized(messages) { messages.takeLast(count) })

    /** Up to [count] messages with an index below [index], oldest first. */
    fun getMessagesBefore(index: Long, count: Int, listener: CallbackListener<List<Message>>) =
        listener.onSuccess(synchronized(messages) { messages.filter { it.messageIndex < index }.takeLast(count) })

    fun getMessageByIndex(index: Long, listener: CallbackListener<Message>) {
        val message = synchronized(messages) { messages.getOrNull(index.coerceIn(-1L, Int.MAX_VALUE.toLong()).toInt()) }
        if (message != null) listener.onSuccess(message) else listener.onError(ErrorInfo(message = "No message has index $index"))
    }

    /** Marks messages up to [index] read; the listener gets how many are left unread. */
    fun setLastReadMessageIndex(index: Long, listener: CallbackListener<Long>) {
        // The conversation's listeners get no onParticipantUpdated call with
        // LAST_READ_MESSAGE_INDEX here, unlike the service, which reports the changed read index.
        me.lastReadMessageIndex = index
        listener.onSuccess(synchronized(messages) { messages.count { it.messageIndex > index }.toLong() })
    }

    fun prepareMessage() = MessageBuilder()

    internal fun messageUpdated(message: Message, reason: Message.UpdateReason) =
        listeners.forEach { it.onMessageUpdated(message, reason) }

    /** A message to send: a body, attributes and at most one media file. */
    inner class MessageBuilder internal constructor() {
        private var body: String? = null
        private var attributes = Attributes(JSONObject())
        private var media: InputStream? = null
        private var fileName: String? = null
        private var contentType: String? = null

        fun setBody(body: String) = apply { this.body = body }

        fun setAttributes(attributes: Attributes) = apply { this.attributes = attributes }

        /** Attaches the stream's content; it is read when the message is sent. */
        fun setMedia(stream: InputStream, fileName: String, contentType: String?) = apply {
            media = stream
            this.fileName = fileName
            this.contentType = contentType
        }

        /** Adds the message to the conversation, tells the listeners, then hands it to [listener]. */
        fun buildAndSend(listener: CallbackListener<Message>) {
            // The sid is a random UUID, not a service sid such as the IM-prefixed ones the service
            // gives messages.
            val sid = UUID.randomUUID().toString()
            val attached = media?.use { stream ->
                val file = File(client.mediaFolder, sid)
                file.parentFile?.mkdirs()
                val size = file.outputStream().use { stream.copyTo(it) }
                listOf(Media(contentType, fileName, size, file))
            } ?: emptyList()
            val message = synchronized(messages) {
                Message(this@Conversation, sid, messages.size.toLong(), client.myIdentity, body, attributes, attached, Date())
                    .also { messages += it }
            }
            // Only listeners of this Conversation object hear of the message; other clients in the
            // process share the message list but are not told, unlike the service, which delivers
            // a new message to every client in the conversation.
            listeners.forEach { it.onMessageAdded(message) }
            listener.onSuccess(message)
        }
    }

    enum class UpdateReason

    enum class SynchronizationStatus { ALL }
}
