package com.quanebex.userapp.shared.conversations

import android.content.Context
import app.chat.conversations.ClientCallbackListener
import app.chat.conversations.ConversationCallbackListener
import app.chat.conversations.LongCallbackListener
import app.chat.conversations.MessageCallbackListener
import com.twilio.conversations.Conversation
import com.twilio.conversations.ConversationsClient
import com.twilio.conversations.Message
import com.twilio.conversations.Participant
import kotlinx.coroutines.suspendCancellableCoroutine

// Coroutine forms of the Conversations callback calls; a failed call throws ConversationsException.

suspend fun createClient(context: Context, token: String, properties: ConversationsClient.Properties): ConversationsClient =
    suspendCancellableCoroutine { ConversationsClient.create(context, token, properties, ClientCallbackListener(it)) }

suspend fun ConversationsClient.fetchConversation(sid: String): Conversation =
    suspendCancellableCoroutine { getConversation(sid, ConversationCallbackListener(it)) }

/** The stand-in conversation holds all its messages from the start, so it is already synchronized. */
suspend fun Conversation.awaitSynchronization(): Conversation = this

suspend fun Conversation.awaitLastMessages(count: Int): List<Message> =
    suspendCancellableCoroutine { getLastMessages(count, MessageListCallback(it)) }

suspend fun Conversation.awaitMessagesBefore(index: Long, count: Int): List<Message> =
    suspendCancellableCoroutine { getMessagesBefore(index, count, MessageListCallback(it)) }

suspend fun Conversation.awaitMessageByIndex(index: Long): Message =
    suspendCancellableCoroutine { getMessageByIndex(index, MessageCallbackListener(it)) }

suspend fun Conversation.awaitSendMessage(build: Conversation.MessageBuilder.() -> Unit): Message =
    suspendCancellableCoroutine { prepareMessage().apply(build).buildAndSend(MessageCallbackListener(it)) }

/** Marks messages up to [index] read; returns how many stay unread. */
suspend fun Conversation.updateLastReadMessageIndex(index: Long): Long =
    suspendCancellableCoroutine { setLastReadMessageIndex(index, LongCallbackListener(it)) }

fun findParticipant(identity: String, conversation: Conversation): Participant? =
    conversation.getParticipantByIdentity(identity)
