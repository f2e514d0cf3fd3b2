/*
 * Keeps an in-memory list of chat messages in a StateFlow and offers operations to insert, update,
 * delete and clear them. Each public operation except clear goes through updateMessages: it copies
 * the current list, lets a lambda edit the copy, optionally sorts it with ItemReverseComparator,
 * and publishes the copy as the new value. Collectors therefore only ever see whole-list
 * snapshots. Lookups use updateMatchingMessage or upsertMessage, which both act on the first
 * matching entry only.
 */
package com.quanebex.userapp.modules.chat.data.local

import android.net.Uri
import comparators.ItemReverseComparator
import com.quanebex.userapp.modules.chat.CustomAttributes
import com.quanebex.userapp.shared.conversations.DownloadState
import com.quanebex.userapp.shared.conversations.SendStatus
import app.chat.conversations.ChatMessage
import app.chat.conversations.ChatPayload
import app.chat.conversations.MediaItemData
import java.time.OffsetDateTime
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class MessagesStorageImpl {

    /**
     * Private writable source; callers observe it only through the read-only messages view below.
     */
    private val messagesState = MutableStateFlow<List<ChatMessage<ChatPayload>>>(emptyList())
    val messages: StateFlow<List<ChatMessage<ChatPayload>>> = messagesState.asStateFlow()

    /**
     * Batch upsert that never sorts, so new entries stay at the end in arrival order, unlike the
     * single-message overload further down, which sorts.
     */
    fun insertOrReplace(messages: List<ChatMessage<ChatPayload>>): Unit =
        updateMessages({ currentMessages ->
            messages.forEach { newMessage ->
                upsertMessage(currentMessages, newMessage)
            }
        }, shouldSort = false)

    /**
     * Matches by uuid only, so the first message whose uuid equals the argument is edited.
     */
    fun updateMessageMediaDownloadStatus(uuid: String?, uri: Uri?, state: DownloadState?): Unit =
        updateMessages({ currentMessages ->
            updateMatchingMessage(currentMessages, uuid = uuid) { index, item ->
                val currentPayload = item.payload as? MediaItemData ?: return@updateMatchingMessage

                // A null argument keeps the stored value, e.g. passing only a new state keeps the
                // existing mediaUri.
                val updatedUri = uri ?: currentPayload.mediaUri
                val updatedState = state ?: currentPayload.mediaDownloadState

                val updatedPayload: ChatPayload = MediaItemData(
                    mediaUrl = currentPayload.mediaUrl,
                    mediaUri = updatedUri,
                    mediaFileName = currentPayload.mediaFileName,
                    mediaType = currentPayload.mediaType,
                    mediaSize = currentPayload.mediaSize,
                    mediaDownloadState = updatedState,
                    orientation = currentPayload.orientation
                )

                currentMessages[index] = item.copy(payload = updatedPayload)
            }
        }, shouldSort = false)

    fun updateMessageAttributes(id: String?, attributes: CustomAttributes?): Unit =
        updateMessages({ currentMessages ->
            updateMatchingMessage(currentMessages, id = id) { index, item ->
                currentMessages[index] = item.copy(settings = attributes)
            }
        }, shouldSort = false)

    /**
     * Compares the argument against uuid, not id, and removes every message that matches, not just
     * the first.
     */
    fun deleteMessage(id: String?): Unit =
        updateMessages({ currentMessages ->
            currentMessages.removeIf { it.uuid == id }
        }, shouldSort = false)

    fun updateMessageReadStatus(timestamp: Long?): Unit =
        updateMessages({ currentMessages ->
            val lastMessage = currentMessages.lastOrNull()
            // Returning from the lambda still lets updateMessages publish the unchanged copy.
            if (lastMessage?.sendStatus == SendStatus.Read) return@updateMessages

            if (timestamp != null) {
                // With timestamp 100, Delivered messages at sortIndex 90 and 100 become Read,
                // while one at 101 stays Delivered.
                currentMessages
                    .filter {
                        it.sendStatus == SendStatus.Delivered &&
                                it.sortIndex <= timestamp
                    }
                    .forEach { deliveredMessage ->
                        updateMatchingMessage(currentMessages, uuid = deliveredMessage.uuid) { index, item ->
                            currentMessages[index] = item.copy(
                                sendStatus = SendStatus.Read
                            )
                        }
                    }
            }
        }, shouldSort = false)

    fun updateStatus(id: String?, status: SendStatus?, retryCount: Int): Unit =
        updateMessageByUuid(
            uuid = id,
            status = status,
            retryCount = retryCount,
            shouldSort = false
        )

    fun clear() {
        // Publishes a new empty list rather than clearing the list the flow currently holds.
        val messages = ArrayList(messagesState.value)
        messagesState.value = messages.apply { clear() }
    }

    private fun upsertMessage(
        messages: MutableList<ChatMessage<ChatPayload>>,
        newMessage: ChatMessage<ChatPayload>
    ) {
        // A blank or null key on the new message never matches, so such a message is always
        // appended.
        val index = messages.indexOfFirst {
            (!newMessage.uuid.isNullOrBlank() && it.uuid == newMessage.uuid) ||
                    (newMessage.id?.isNotBlank() == true && it.id == newMessage.id)
        }
        // When a match exists, the message is replaced in place at its index; otherwise it is
        // appended at the end.
        if (index == -1 || messages.set(index, newMessage) == null) {
            messages.add(newMessage)
        }
    }

    fun insertOrReplace(message: ChatMessage<ChatPayload>): Unit =
        updateMessages({ currentMessages ->
            upsertMessage(currentMessages, message)
        }, shouldSort = true)

    fun updateMessageByUuid(
        id: String? = null,
        uuid: String? = null,
        timestamp: Long? = null,
        time: OffsetDateTime? = null,
        status: SendStatus? = null,
        retryCount: Int? = null,
        updateDeliveredStatus: Boolean = false,
        shouldSort: Boolean = false
    ) {
        // Each null argument keeps the old field's value; matching accepts either the id or the
        // uuid.
        updateMessages({ currentMessages ->
            updateMatchingMessage(currentMessages, id = id, uuid = uuid) { index, old ->
                val message = old.copy(
                    messageId = id ?: old.messageId,
                    sortIndex = timestamp ?: old.sortIndex,
                    date = time ?: old.date,
                    sendStatus = status ?: old.sendStatus
                )

                currentMessages[index] = message

                val nextIndex = index + 1

                // The bounds check guards the case where the updated message is last in the list.
                if (updateDeliveredStatus && currentMessages.size > nextIndex) {
                    val next = currentMessages[nextIndex]

                    // The following message's status indicator is hidden only when its sendStatus
                    // compares at or above Sent.
                    if (next.sendStatus >= SendStatus.Sent) {
                        currentMessages[nextIndex] = next.copy(showStatus = false)
                    }
                }
            }
        }, shouldSort)
    }

    /**
     * Handles the common pattern of copying the list, modifying it, and optionally sorting.
     */
    fun updateMessages(
        transform: (MutableList<ChatMessage<ChatPayload>>) -> Unit,
        shouldSort: Boolean
    ) {
        // Editing a copy leaves the previously published list untouched; StateFlow drops a new
        // value that is equal to the old one, so an edit that changes nothing does not re-emit.
        val mutableList = ArrayList(messagesState.value)
        transform(mutableList)
        messagesState.value = if (shouldSort) mutableList.sortedWith(ItemReverseComparator<ChatMessage<ChatPayload>>()) else mutableList
    }

    private fun updateMatchingMessage(
        messages: MutableList<ChatMessage<ChatPayload>>,
        id: String? = null,
        uuid: String? = null,
        block: (Int, ChatMessage<ChatPayload>) -> Unit
    ) {
        val index = messages.indexOfFirst {
            // Kotlin == treats two nulls as equal, so a null uuid matches the first message whose
            // uuid is null; id counts only when non-blank.
            it.uuid == uuid || (!id.isNullOrBlank() && it.id == id)
        }
        if (index != -1) block(index, messages[index])
    }
}
