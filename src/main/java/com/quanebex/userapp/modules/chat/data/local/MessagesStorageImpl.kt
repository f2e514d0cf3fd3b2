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

/**
 * Keeps chat messages in memory only; the list is gone when this object is.
 */
class MessagesStorageImpl : ChatLocalDataSource {

    private val messagesState = MutableStateFlow<List<ChatMessage<ChatPayload>>>(emptyList())
    override val messages: StateFlow<List<ChatMessage<ChatPayload>>> = messagesState.asStateFlow()

    override fun insertOrReplace(messages: List<ChatMessage<ChatPayload>>): Unit =
        updateMessages({ currentMessages ->
            messages.forEach { newMessage ->
                upsertMessage(currentMessages, newMessage)
            }
        }, shouldSort = false)

    override fun updateMessageMediaDownloadStatus(uuid: String?, uri: Uri?, state: DownloadState?): Unit =
        updateMessages({ currentMessages ->
            updateMatchingMessage(currentMessages, uuid = uuid) { index, item ->
                val currentPayload = item.payload as? MediaItemData ?: return@updateMatchingMessage

                // Null arguments keep the current uri and download state, so a caller can change
                // one without resetting the other.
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

    override fun updateMessageAttributes(uuid: String?, attributes: CustomAttributes?): Unit =
        updateMessages({ currentMessages ->
            updateMatchingMessage(currentMessages, uuid = uuid) { index, item ->
                currentMessages[index] = item.copy(attributes = attributes)
            }
        }, shouldSort = false)

    override fun deleteMessage(id: String?): Unit =
        updateMessages({ currentMessages ->
            currentMessages.removeIf { it.id == id }
        }, shouldSort = false)

    override fun updateMessageReadStatus(timestamp: Long?): Unit =
        updateMessages({ currentMessages ->
            val lastMessage = currentMessages.lastOrNull()
            // If the newest message is already Read, earlier ones are taken as read too and the
            // scan is skipped.
            if (lastMessage?.status == SendStatus.Read) return@updateMessages

            if (timestamp != null) {
                currentMessages
                    .filter {
                        // Only Delivered messages at or before the given timestamp become Read;
                        // Sent or failed ones keep their status. A null timestamp changes nothing.
                        it.status == SendStatus.Delivered &&
                                it.timestamp <= timestamp
                    }
                    .forEach { deliveredMessage ->
                        updateMatchingMessage(currentMessages, uuid = deliveredMessage.uuid) { index, item ->
                            currentMessages[index] = item.copy(
                                status = SendStatus.Read
                            )
                        }
                    }
            }
        }, shouldSort = false)

    override fun updateStatus(id: String?, status: SendStatus?, retryCount: Int): Unit =
        updateMessageByUuid(
            id = id,
            status = status,
            retryCount = retryCount,
            shouldSort = false
        )

    override fun clear() {
        val messages = ArrayList(messagesState.value)
        messagesState.value = messages.sortedWith(compareByDescending { it.time })
    }

    private fun upsertMessage(
        messages: MutableList<ChatMessage<ChatPayload>>,
        newMessage: ChatMessage<ChatPayload>
    ) {
        // A match needs a non-blank key on the incoming message, so two messages with blank uuid
        // and id never replace each other and are both kept.
        val index = messages.indexOfFirst {
            (!newMessage.uuid.isNullOrBlank() && it.uuid == newMessage.uuid) ||
                    (newMessage.id?.isNotBlank() == true && it.id == newMessage.id)
        }
        // An existing match is overwritten in place; otherwise the message is appended.
        if (index == -1 || messages.set(index, newMessage) == null) {
            messages.add(newMessage)
        }
    }

    /**
     * A single insert re-sorts the list with ItemReverseComparator, unlike the batch insert, which
     * keeps order.
     */
    override fun insertOrReplace(message: ChatMessage<ChatPayload>): Unit =
        updateMessages({ currentMessages ->
            upsertMessage(currentMessages, message)
        }, shouldSort = true)

    override fun updateMessageByUuid(
        id: String?,
        uuid: String?,
        timestamp: Long?,
        time: OffsetDateTime?,
        status: SendStatus?,
        retryCount: Int?,
        updateDeliveredStatus: Boolean,
        shouldSort: Boolean
    ) {
        updateMessages({ currentMessages ->
            updateMatchingMessage(currentMessages, id = id) { index, old ->
                val newUuid = uuid ?: old.uuid
                val newTimestamp = timestamp ?: old.timestamp
                val newTime = time ?: old.time
                val newStatus = status ?: old.status
                val newRetry = retryCount ?: old.retryCount

                val message = old.copy(
                    uuid = newUuid,
                    timestamp = newTimestamp,
                    time = newTime,
                    status = newStatus,
                    retryCount = newRetry
                )

                currentMessages[index] = message

                val nextIndex = index + 1

                // After an update, the following message's status label can be hidden, but only if
                // it exists and its status is at least Sent.
                if (updateDeliveredStatus && currentMessages.size > nextIndex) {
                    val next = currentMessages[nextIndex]

                    if (next.status >= SendStatus.Sent) {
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
        // Every change works on a fresh copy and then replaces the whole list, so collectors of
        // messages get a new list instance and never see a half-applied edit.
        val mutableList = ArrayList(messagesState.value)
        transform(mutableList)
        // With shouldSort false the list keeps insertion order, so appended messages stay at the
        // end until a sorted update runs.
        messagesState.value = if (shouldSort) mutableList.sortedWith(ItemReverseComparator()) else mutableList
    }

    private fun updateMatchingMessage(
        messages: MutableList<ChatMessage<ChatPayload>>,
        id: String? = null,
        uuid: String? = null,
        block: (Int, ChatMessage<ChatPayload>) -> Unit
    ) {
        // Only the first match is updated; later duplicates keep their old values.
        val index = messages.indexOfFirst {
            it.uuid == uuid || (!id.isNullOrBlank() && it.id == id)
        }
        if (index != -1) block(index, messages[index])
    }
}
