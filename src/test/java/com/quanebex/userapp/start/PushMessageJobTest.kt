/*
 * Drives the Firebase messaging service directly after a signed-in start. A new token must produce
 * a registration POST. A data message with the sendlogs command must upload a logs attachment and
 * then post a ticket. sent() polls the backend's recorded requests while idling the main looper,
 * then returns the body stored at the same index, so requests and bodies are paired by position.
 */
package com.quanebex.userapp.start

import android.Manifest
import android.os.Looper
import com.google.firebase.messaging.RemoteMessage
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.notifications.AFMFirebaseMessagingService
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/** Job 42: push messages to a signed-in member's app: a new Firebase token is registered with the backend, and a silent "sendlogs" command sends the app's logs in a ticket naming the member. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PushMessageJobTest {
    @Test
    fun newTokenRegistersAndSendLogsCommandSendsTicket() {
        val backend = LocalBackend { method, path ->
            when {
                // The attachment reply hands out temporary id t1, which the ticket must then cite.
                method == "POST" && path == "/mobile/api/supporttickets/attachments" -> 200 to
                    """{"temporaryAttachments":[{"temporaryAttachmentId":"t1","fileName":"logs.txt"}]}"""
                method == "POST" && path == "/mobile/api/supporttickets" -> 201 to "{}"
                else -> null
            }
        }
        val (home, nav) = startSignedIn(backend)
        awaitDestination(nav, R.id.homeFragment)
        // Notification permission is granted before the service is driven.
        shadowOf(home.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The service is built and created through Robolectric, so its callbacks are called by
        // hand.
        val service = Robolectric.buildService(AFMFirebaseMessagingService::class.java).create().get()
        service.onNewToken("fcm-token-1")
        sent(backend, "POST /mobile/api/me/notifications/registrations")
        service.onMessageReceived(RemoteMessage.Builder("app@fcm.googleapis.com").setData(mapOf("content-available" to "1", "command" to "sendlogs")).build())
        assertTrue("filename=\"logs.txt\"" in sent(backend, "POST /mobile/api/supporttickets/attachments"))
        val ticket = sent(backend, "POST /mobile/api/supporttickets")
        // The ticket body must name the member by email and id and include t1 in quotes, which
        // shows the attachment reply fed into it.
        assertTrue("ann@example.com (u1)" in ticket && "\"t1\"" in ticket)
    }

    /** The body of [request] once the app sends it (waiting up to 15 s, running the main looper). */
    private fun sent(backend: LocalBackend, request: String): String {
        // 150 tries of 100 ms give the 15 s limit. The looper is idled on each try so that
        // main-thread work posted by the app runs.
        repeat(150) { if (request !in backend.requests) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() } }
        assertTrue("$request not sent", request in backend.requests)
        // indexOf finds the first matching request, so if a request repeats, the first body is
        // returned.
        return backend.bodies[backend.requests.indexOf(request)]
    }
}
