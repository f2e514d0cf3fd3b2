/*
 * Turns the Conversations SDK's callback calls into suspending functions. Each call hands the SDK
 * a listener built around the continuation, and that listener ends the wait with the result or the
 * error. awaitSynchronization is the exception: it waits on a long-lived conversation listener
 * rather than a one-shot callback, so it has to detach that listener itself.
 */
package com.quanebex.userapp.shared.conversations

import android.content.Context
import app.chat.conversations.ClientCallbackListener
import app.chat.conversations.ConversationCallbackListener
import app.chat.conversations.LongCallbackListener
import app.chat.conversations.MessageCallbackListener
import com.twilio.conversations.Conversation
import com.twilio.conversations.ConversationListener
import com.twilio.conversations.ConversationsClient
import com.twilio.conversations.Message
import com.twilio.conversations.Participant
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

// Coroutine forms of the Conversations callback calls; a failed call throws ConversationsException.

suspend fun createClient(context: Context, token: String, properties: ConversationsClient.Properties): ConversationsClient =
    suspendCancellableCoroutine { ConversationsClient.create(context, token, properties, ClientCallbackListener(it)) }

suspend fun ConversationsClient.fetchConversation(sid: String): Conversation =
    suspendCancellableCoroutine { getConversation(sid, ConversationCallbackListener(it)) }

/** Waits until the conversation is synchronized in full, as onSynchronizationChanged reports it. */
suspend fun Conversation.awaitSynchronization(): Conversation = suspendCancellableCoroutine { continuation ->
    val listener = object : ConversationListener {
        override fun onSynchronizationChanged(conversation: Conversation?) {
            // The status read here is the receiver's, not the callback argument's. Any state below
            // ALL returns early and leaves the listener waiting for the next change.
            if (synchronizationStatus < Conversation.SynchronizationStatus.ALL) return
            // The listener is removed before resuming, so a later change cannot resume the
            // continuation a second time, which would throw.
            removeListener(this)
            continuation.resume(this@awaitSynchronization)
        }
        override fun onMessageAdded(message: Message) {}
        override fun onMessageUpdated(message: Message, reason: Message.UpdateReason) {}
        override fun onMessageDeleted(message: Message?) {}
        override fun onParticipantAdded(participant: Participant) {}
        override fun onParticipantUpdated(participant: Participant, reason: Participant.UpdateReason) {}
        override fun onParticipantDeleted(participant: Participant?) {}
        override fun onTypingStarted(conversation: Conversation?, participant: Participant?) {}
        override fun onTypingEnded(conversation: Conversation?, participant: Participant?) {}
    }
    // The listener is added before the status is read directly, so a change that lands between the
    // two is still caught.
    addListener(listener)
    // A cancelled wait detaches the listener, so the listener does not outlive the caller.
    continuation.invokeOnCancellation { removeListener(listener) }
    // A conversation synchronized before the listener came reports no change, so the status is read now too.
    listener.onSynchronizationChanged(this)
}

suspend fun Conversation.awaitLastMessages(count: Int): List<Message> =
    suspendCancellableCoroutine { getLastMessages(count, MessageListCallback(it)) }

/**
 * Fetches up to [count] messages before [index], through the same list callback that
 * awaitLastMessages uses.
 */
suspend fun Conversation.awaitMessagesBefore(index: Long, count: Int): List<Message> =
    suspendCancellableCoroutine { getMessagesBefore(index, count, MessageListCallback(it)) }

suspend fun Conversation.awaitMessageByIndex(index: Long): Message =
    suspendCancellableCoroutine { getMessageByIndex(index, MessageCallbackListener(it)) }

/**
 * The caller's block configures the fresh builder before the message is built and sent. The
 * coroutine resumes with the sent message.
 */
suspend fun Conversation.awaitSendMessage(build: Conversation.MessageBuilder.() -> Unit): Message =
    suspendCancellableCoroutine { prepareMessage().apply(build).buildAndSend(MessageCallbackListener(it)) }

/** Marks messages up to [index] read; returns how many stay unread. */
suspend fun Conversation.updateLastReadMessageIndex(index: Long): Long =
    suspendCancellableCoroutine { setLastReadMessageIndex(index, LongCallbackListener(it)) }

fun findParticipant(identity: String, conversation: Conversation): Participant? =
    conversation.getParticipantByIdentity(identity)
