/*
 * Exercises MessagesStorageImpl's in-memory message list in three ways. A sent message known only
 * by its local id is matched by that id and takes the server id, index and status. A read horizon
 * marks delivered messages up to an index as read. A failed local message can be deleted by its
 * local id.
 */
package com.quanebex.userapp.modules.chat.data.local

import app.chat.conversations.ChatMessage
import app.chat.conversations.ChatPayload
import app.chat.conversations.MessageItemData
import com.quanebex.userapp.shared.conversations.MessageDirection
import com.quanebex.userapp.shared.conversations.SendStatus
import org.junit.Assert.assertEquals
import org.junit.Test
import java.time.OffsetDateTime

class MessagesStorageImplTest {
    /**
     * Builds an outgoing message with fixed text; only the server id, local id, index and status
     * vary between calls.
     */
    private fun message(sid: String, uuid: String, index: Long, status: SendStatus): ChatMessage<ChatPayload> =
        ChatMessage(MessageItemData("hi", emptyList()), sid, uuid, index, MessageDirection.Outgoing, "me",
            OffsetDateTime.now(), null, false, status, true)

    @Test
    fun sentMessageIsFoundByItsLocalIdAndTakesTheServerSidAndIndex() {
        val storage = MessagesStorageImpl()
        // An empty sid and index -1 describe a message the server has not yet confirmed.
        storage.insertOrReplace(message("", "local-1", -1, SendStatus.Sending))

        // The timestamp 4 becomes the message index, as the assertions below check.
        storage.updateMessageByUuid(id = "IM1", uuid = "local-1", timestamp = 4, status = SendStatus.Delivered)

        val stored = storage.messages.value.single()
        assertEquals(listOf("IM1", "local-1"), listOf(stored.id, stored.localId))
        assertEquals(4L, stored.messageIndex)
        assertEquals(SendStatus.Delivered, stored.sendStatus)
    }

    @Test
    fun readHorizonMarksOnlyDeliveredMessagesUpToItsIndexAsRead() {
        val storage = MessagesStorageImpl()
        storage.insertOrReplace(listOf(
            message("IM1", "a", 1, SendStatus.Delivered),
            message("IM2", "b", 2, SendStatus.Error),
            message("IM3", "c", 3, SendStatus.Delivered),
        ))

        // With horizon 2, IM1 (index 1, delivered) turns Read. IM2 at index 2 stays Error because
        // only delivered messages change. IM3 at index 3 lies past the horizon.
        storage.updateMessageReadStatus(2)

        assertEquals(listOf(SendStatus.Read, SendStatus.Error, SendStatus.Delivered), storage.messages.value.map { it.sendStatus })
    }

    @Test
    fun removingAFailedLocalMessageByItsLocalIdDeletesIt() {
        val storage = MessagesStorageImpl()
        storage.insertOrReplace(listOf(
            message("IM1", "a", 1, SendStatus.Delivered),
            message("", "local-1", -1, SendStatus.Error),
        ))

        // The failed message has an empty server id, so it is deleted by its local id "local-1".
        storage.deleteMessage("local-1")

        assertEquals(listOf("a"), storage.messages.value.map { it.localId })
    }
}
