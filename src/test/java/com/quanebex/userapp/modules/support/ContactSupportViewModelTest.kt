/*
 * Checks how the contact-support view model picks its subject and what happens when a ticket is
 * submitted. viewModel() builds it on a fake backend that records every request path, answers the
 * attachment upload with one temporary attachment, and answers ticket creation with the given
 * code. Submission runs on Dispatchers.IO, so outcomes are awaited by polling instead of by idling
 * the main looper.
 */
package com.quanebex.userapp.modules.support

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.quanebex.userapp.shared.data.SupportTicketService
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.quanebex.userapp.testing.FakeBackend
import com.quanebex.userapp.testing.awaitMain

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ContactSupportViewModelTest {
    /**
     * Request paths from all the view models in a test, in order.
     */
    private val posted = mutableListOf<String>()
    /**
     * Primary category whose title becomes the subject when the secondary type is OTHER.
     */
    private val gymAccess = SupportPrimaryCategory(SupportPrimaryType.GYM_ACCESS, "Accessing my gym")

    private fun viewModel(category: SupportSecondaryCategory, ticketCode: Int): ContactSupportViewModel {
        val backend = FakeBackend { request ->
            val path = request.url.encodedPath
            posted += path
            // A 400 answer carries the InvalidEmail body, which the view model turns into its
            // invalid-email error; any other code gets an empty JSON object.
            when (path) {
                "/mobile/api/supporttickets/attachments" -> 200 to """{"temporaryAttachments":[{"temporaryAttachmentId":"t1","fileName":"logs.txt"}]}"""
                "/mobile/api/supporttickets" -> ticketCode to (if (ticketCode == 400) "InvalidEmail" else "{}")
                else -> 404 to "{}"
            }
        }
        val vm = with(backend) {
            ContactSupportViewModel(SavedStateHandle(mapOf("category" to category)), ld, analytics, users, clubs,
                SupportTicketService(api), Dispatchers.IO, app)
        }
        // Runs start-up work queued on the main looper before the subject is read.
        shadowOf(Looper.getMainLooper()).idle()
        return vm
    }

    private fun await(done: () -> Boolean) = awaitMain({ "posted $posted" }, done)

    @Test
    fun theSubjectComesFromTheCategoryAndTheServersEmailRefusalShowsTheEmailError() {
        val other = viewModel(SupportSecondaryCategory(SupportSecondaryType.OTHER, gymAccess, "Other"), 400)
        // For OTHER, the subject is the primary category's title.
        assertEquals("Accessing my gym", other.subject.value)
        val vm = viewModel(SupportSecondaryCategory(SupportSecondaryType.ACCESS_PASS_PROBLEM, gymAccess, "Access pass problem"), 400)
        // For any other secondary type, the subject is the secondary category's own title.
        assertEquals("Access pass problem", vm.subject.value)

        vm.onEmailChanged("me@example")
        vm.submitSupportTicket()
        // Waits until the submission has finished and left an error behind.
        await { vm.state == ContactSupportViewModel.State.IDLE && vm.submitError != null }
        assertEquals(ContactSupportViewModel.SubmitError.INVALID_EMAIL, vm.submitError)
        // Attachments are uploaded before the ticket is created, even when the ticket is then
        // refused.
        assertEquals(listOf("/mobile/api/supporttickets/attachments", "/mobile/api/supporttickets"), posted.takeLast(2))

        val sent = viewModel(SupportSecondaryCategory(SupportSecondaryType.OTHER, gymAccess, "Other"), 200)
        sent.onEmailChanged("me@example.com")
        sent.submitSupportTicket()
        await { sent.submitResult.value.isSubmitted }
        // The result keeps the entered email and reports the user as not a member.
        assertEquals("me@example.com" to false, sent.submitResult.value.email to sent.submitResult.value.isMember)
        assertEquals(null, sent.submitError)
    }
}
