/*
 * Delivers a push message straight to the messaging service and follows the call notification it
 * posts into the video call screen. The seb-data JSON gives the caller name and room. The test
 * checks the notification's channel, title and two actions, then builds VideoChatActivity from the
 * notification's content intent. It presses Decline and expects the notification gone and the
 * activity finishing.
 */
package com.quanebex.userapp.start

import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import com.google.firebase.messaging.RemoteMessage
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.notifications.AFMFirebaseMessagingService
import com.quanebex.userapp.shared.video.VideoChatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/** Job 25: a coach calls a signed-in member: the push message rings with the caller's name, the notification opens the call screen, and Decline ends the call. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class IncomingVideoCallJobTest {
    @Test
    fun pushRingsAndDeclineEndsTheCall() {
        // No backend is passed, since the call flow needs nothing beyond a signed-in start.
        val (home, nav) = startSignedIn()
        awaitDestination(nav, R.id.homeFragment)
        // The service is created through Robolectric and its handler is called directly with the
        // built message.
        Robolectric.buildService(AFMFirebaseMessagingService::class.java).create().get().onMessageReceived(
            RemoteMessage.Builder("app@fcm.googleapis.com").addData("seb-data", """{"callerName":"Coach Kim","roomName":"room-1"}""").build())
        val notifications = shadowOf(home.getSystemService(NotificationManager::class.java))
        // single: the message must post exactly one notification.
        val ringing = notifications.allNotifications.single()
        assertEquals("incoming_video_call", ringing.channelId)
        assertEquals(home.getString(R.string.coach_chat_video_call_from, "Coach Kim"), ringing.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        // Accept then Decline, in that order.
        assertEquals(listOf(R.string.coach_chat_video_notification_accept, R.string.coach_chat_video_notification_decline).map(home::getString),
            ringing.actions.map { it.title.toString() })
        // savedIntent is the Intent held by the PendingIntent, so the activity starts as a tap on
        // the notification would start it.
        val call = Robolectric.buildActivity(VideoChatActivity::class.java, shadowOf(ringing.contentIntent).savedIntent).setup().get()
        val root = call.window.decorView
        assertTrue(showsText(root, call.getString(R.string.coach_chat_video_call_from_nl, "Coach Kim")))
        clickText(root, call.getString(R.string.coach_chat_video_notification_decline))
        // Runs the work posted by the Decline click.
        shadowOf(Looper.getMainLooper()).idle()
        // Decline clears the ringing notification as well as closing the screen.
        assertEquals(0, notifications.size())
        assertTrue(call.isFinishing)
    }
}
