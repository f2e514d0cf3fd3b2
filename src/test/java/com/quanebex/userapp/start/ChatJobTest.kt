/*
 * Plays both sides of a coach chat. The stubbed backend names the member's primary coach and their
 * shared conversation, and hands the member a chat token. The coach, connected under their own
 * identity, posts a message before the member opens the chat. The member then reaches the chat
 * from the coaching tab, types and sends a reply, and the screen must show both texts.
 */
package com.quanebex.userapp.start

import android.util.Base64
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.conversations.awaitSendMessage
import com.quanebex.userapp.shared.conversations.createClient
import com.quanebex.userapp.shared.conversations.fetchConversation
import com.twilio.conversations.ConversationsClient
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication

/** Job 24: a member with a coach opens the chat from the coaching tab, sees the coach's message and sends the coach one; the chat shows both. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ChatJobTest {
    @Test
    fun memberChatsWithCoach() {
        // The chat service's access token (a JSON web token) grants the member's identity (the coach's, to the coach).
        val token = { id: String -> "e30." + Base64.encodeToString("""{"grants":{"identity":"$id"}}""".toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP) + ".sig" }
        val backend = memberBackend(coachesBackend { method, path ->
            when {
                // One primary relationship with chat allowed: conversation CH1 and the coach's
                // auth user id 77, which the coach's token and connection below use as identity.
                path == "/mobile/api/me/relationships/parents" -> 200 to """[{"sebUserId":"u1","conversationId":"CH1","isPrimary":true,"canChat":true,
                    "relationshipParent":{"sebUserId":"c7","sebAuthUserId":77,"firstName":"Maya","lastName":"Cruz","avatarUrl":null}}]"""
                // The token is sent as a JSON string, hence the escaped quotes around it.
                method == "POST" && path == "/mobile/api/me/conversations/token" -> 200 to "\"${token("u1")}\""
                else -> null
            }
        })
        ConversationsClient.connect("77")
        val (activity, nav) = startSignedIn(backend)
        awaitDestination(nav, R.id.homeFragment)
        // Sent as the coach before the member opens the chat, so the screen has to load a message
        // the member did not send.
        runBlocking {
            createClient(activity, token("77"), ConversationsClient.Properties.newBuilder().createProperties())
                .fetchConversation("CH1").awaitSendMessage { setBody("How did the squats go?") }
        }
        val tabs = openCoachingTab(activity)
        val root = activity.window.decorView
        clickText(root, activity.getString(R.string.coach_chat_chat_title))
        awaitDestination(tabs, R.id.conversationsFragment)
        typeText(root, activity.getString(R.string.coach_chat_text_message_placeholder), "Can we move Friday's session?")
        clickText(root, activity.getString(R.string.coach_chat_sent_button))
        assertTrue(showsText(root, "Can we move Friday's session?") && showsText(root, "How did the squats go?"))
        assertTrue("POST /mobile/api/me/conversations/token" in backend.requests)
    }
}
