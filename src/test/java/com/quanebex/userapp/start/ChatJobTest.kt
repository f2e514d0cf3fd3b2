package com.quanebex.userapp.start

import android.util.Base64
import app.di.AppComponent
import com.quanebex.userapp.R
import com.quanebex.userapp.UserApp
import com.quanebex.userapp.shared.conversations.awaitLastMessages
import com.twilio.conversations.ConversationsClient
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication

/** Job 24: a member with a coach opens the chat from the coaching tab and sends the coach a message (the coach's conversation holds it). */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ChatJobTest {
    @Test
    fun memberChatsWithCoach() {
        // The chat service's access token (a JSON web token) grants the member's identity.
        val grants = Base64.encodeToString("""{"grants":{"identity":"u1"}}""".toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        val backend = memberBackend(coachesBackend { method, path ->
            when {
                path == "/mobile/api/me/relationships/parents" -> 200 to """[{"sebUserId":"u1","conversationId":"CH1","isPrimary":true,"canChat":true,
                    "relationshipParent":{"sebUserId":"c7","sebAuthUserId":77,"firstName":"Maya","lastName":"Cruz","avatarUrl":null}}]"""
                method == "POST" && path == "/mobile/api/me/conversations/token" -> 200 to "\"e30.$grants.sig\""
                else -> null
            }
        })
        ConversationsClient.connect("77")
        val (activity, nav) = startSignedIn(backend)
        awaitDestination(nav, R.id.homeFragment)
        val tabs = openCoachingTab(activity)
        val root = activity.window.decorView
        clickText(root, activity.getString(R.string.coach_chat_chat_title))
        awaitDestination(tabs, R.id.conversationsFragment)
        typeText(root, activity.getString(R.string.coach_chat_text_message_placeholder), "Can we move Friday's session?")
        clickText(root, activity.getString(R.string.coach_chat_sent_button))
        val chat = ((RuntimeEnvironment.getApplication() as UserApp).componentManager.generatedComponent() as AppComponent).conversationsClient.get()
        assertEquals("Can we move Friday's session?", runBlocking { chat.getConversation("CH1").awaitLastMessages(1).single().body })
    }
}
