/*
 * Opens support from the profile against a local backend that answers only the attachment upload
 * and the ticket post. It fills in the contact form and waits for the success dialog, then checks
 * that both requests reached the backend.
 */
package com.quanebex.userapp.start

import com.quanebex.userapp.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication

/** Job 35: from the profile a member opens support and the contact form, fills it in and submits a ticket (its log file uploaded first). */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SupportJobTest {
    @Test
    fun submitsSupportTicket() {
        val backend = LocalBackend { method, path ->
            when {
                // The upload answers with one temporary attachment, id t1, for the log file.
                method == "POST" && path == "/mobile/api/supporttickets/attachments" -> 200 to
                    """{"temporaryAttachments":[{"temporaryAttachmentId":"t1","fileName":"logs.txt"}]}"""
                method == "POST" && path == "/mobile/api/supporttickets" -> 201 to "{}"
                else -> null
            }
        }
        val (activity, tabs) = openFromProfile(backend, R.string.support_title, R.id.supportFragment)
        val root = activity.window.decorView
        clickText(root, activity.getString(R.string.support_legal_support))
        awaitDestination(tabs, R.id.contactSupportFragment)
        // Each field is found by its hint text.
        typeText(root, activity.getString(R.string.feedback_contact_support_email_hint), "ann@example.com")
        typeText(root, activity.getString(R.string.feedback_contact_support_subject_hint), "Locker")
        typeText(root, activity.getString(R.string.feedback_contact_support_body_hint), "My locker code does not work.")
        clickText(root, activity.getString(R.string.feedback_contact_support_submit))
        // Waits for the dialog that carries the success popup title, which only appears once the
        // submit has gone through.
        dialogRoot(activity.getString(R.string.feedback_contact_support_submit_ticket_success_popup_title))
        // containsAll checks that both requests were made; it does not check their order.
        assertTrue(backend.requests.containsAll(listOf("POST /mobile/api/supporttickets/attachments", "POST /mobile/api/supporttickets")))
    }
}
