package com.quanebex.userapp.shared.conversations

import androidx.test.core.app.ApplicationProvider
import com.twilio.conversations.ConversationsClient
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ConversationsAwaitTest {
    private suspend fun conversation() = createClient(
        ApplicationProvider.getApplicationContext(), "token", ConversationsClient.Properties.newBuilder().createProperties()
    ).fetchConversation("CH1").awaitSynchronization()

    @Test
    fun sentMessagesPageBackwardsAndReadIndexCountsTheRestUnread() = runBlocking {
        val conversation = conversation()
        val first = conversation.awaitSendMessage { setBody("one") }
        conversation.awaitSendMessage { setBody("two") }

        assertEquals(listOf("two"), conversation.awaitLastMessages(1).map { it.body })
        assertEquals(listOf(first.sid), conversation.awaitMessagesBefore(1, 10).map { it.sid })
        assertEquals("two", conversation.awaitMessageByIndex(1).body)
        assertEquals(1L, conversation.updateLastReadMessageIndex(0))
        assertEquals(0L, findParticipant("", conversation)?.lastReadMessageIndex)
        assertNull(findParticipant("coach", conversation))
    }

    @Test
    fun failedCallThrowsConversationsExceptionWithTheSdkError() = runBlocking {
        try {
            conversation().awaitMessageByIndex(3)
            fail()
        } catch (e: ConversationsException) {
            assertEquals("No message has index 3", e.errorInfo?.message)
        }
    }
}
