/*
 * Checks what a click on the referral share card produces for different answers from the referral
 * endpoint. share() builds a view model on a fake backend, then merges the analytics events, the
 * view model's events and the shared URLs into one list in arrival order. It also asserts that the
 * screen is back to IDLE afterwards.
 */
package com.quanebex.userapp.modules.referralprogram

import android.app.Application
import android.os.Looper
import com.quanebex.userapp.shared.analytics.IAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.quanebex.userapp.testing.FakeBackend

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MemberReferralProgramViewModelTest {
    /** Clicks the share card with the referral endpoint answering [code] and [body]; gives back what the screen and analytics see. */
    private fun share(code: Int, body: String): List<Any> {
        // Only the referral path gets the given answer; every other path gets 404.
        val backend = FakeBackend { request ->
            val referral = request.url.encodedPath == "/mobile/api/me/membership/referral"
            if (referral) code to body else 404 to "{}"
        }
        // The analytics events and the view model's events, in the order they come
        val seen = backend.logged
        val vm = with(backend) { MemberReferralProgramViewModel(users, ld, api, analytics, io, clubs) }
        CoroutineScope(Dispatchers.Unconfined).launch { vm.events.collect { seen += it } }
        // Only ShareCard events are expected here; any other shared event would fail the cast.
        CoroutineScope(Dispatchers.Unconfined).launch { vm.sharedEvents.collect { seen += (it as MemberReferralProgramViewModel.Event.ShareCard).url } }
        vm.onShareCardClicked()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MemberReferralProgramViewModel.State.IDLE, vm.uiState.value)
        return seen
    }

    @Test
    fun onlyANonBlankReferralUrlIsSharedAndTrackedElseTheErrorShows() {
        // A valid URL is tracked first and then shared.
        assertEquals(listOf(IAnalytics.Event.ShareReferralCard, "https://r.test/abc"), share(200, """{"url":"https://r.test/abc"}"""))
        val error = listOf<Any>(MemberReferralProgramViewModel.SideEffect.ShowSnackbarUnknownError)
        // A blank URL counts as a failure: nothing is tracked or shared, and only the
        // unknown-error snackbar appears.
        assertEquals(error, share(200, """{"url":" "}"""))
        assertEquals(error, share(500, "{}"))
    }
}
