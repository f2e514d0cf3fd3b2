/*
 * Checks the review prompt flow. With the flag on and the plan summary at 100 percent, home shows
 * the prompt. No leads to an apology dialog whose confirm opens the feedback URL the flag serves.
 * The second half reaches into the review view model and service behind home and waits until a
 * prompt date is saved. It then asserts that a workout-completed review request leaves the view
 * model idle, both straight away and after the saved date is reset and a past review is recorded.
 */
package com.quanebex.userapp.start

import android.content.Intent
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import com.launchdarkly.sdk.LDValue
import com.launchdarkly.sdk.android.LDClient
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.review.ReviewPromptScenario
import com.quanebex.userapp.shared.review.ReviewService
import com.quanebex.userapp.shared.review.ReviewViewModel
import com.quanebex.userapp.testing.awaitMain
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/**
 * Job 44: with app reviews on, home asks a member whose week's plan tasks are all done (the plan summary at the backend)
 * whether they enjoy the app; No, then Contact support opens the feedback address the flag serves. Later in the same run
 * the saved answers hold: the prompt shown keeps the next one away, and so does a review of this version.
 */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ReviewPromptJobTest {
    @Test
    fun unhappyMemberContactsSupport() {
        LDClient.serve("enable-app-review", LDValue.of(true))
        // The URL served here is what the view intent's data must equal.
        LDClient.serve("localized-feedback-portal-url", LDValue.of("https://feedback.example.org/help"))
        val backend = LocalBackend { _, path -> if (path == "/pe/plans/me?include=summary") 200 to SUMMARY else null }
        val (activity, nav) = startSignedIn(backend)
        awaitDestination(nav, R.id.homeFragment)
        clickText(dialogRoot(activity.getString(R.string.review_prompt_title)), activity.getString(R.string.no))
        val sorry = dialogRoot(activity.getString(R.string.review_negative_title))
        // Nothing may be started before the apology's confirm is tapped.
        assertNull(shadowOf(activity.application).peekNextStartedActivity())
        clickText(sorry, activity.getString(R.string.review_negative_confirm))
        // Idling lets the view intent's start run before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        val portal = shadowOf(activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, portal.action)
        assertEquals("https://feedback.example.org/help", portal.dataString)
        assertTrue(backend.requests.contains("GET /pe/plans/me?include=summary"))

        // Home is the primary navigation fragment of the nav host's child manager. Getting the
        // view model with home as owner returns the same instance home uses.
        val home = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!
        val review = ViewModelProvider(home)[ReviewViewModel::class.java]
        val reviews = backend.app().reviewService.get()
        // The no-prompt checks must run only after the first prompt has been recorded in the
        // store.
        awaitMain({ "no prompt date saved" }) { runBlocking { reviews.reviewStore.lastPromptToReviewDate.first() } != null }
        assertNoPrompt(reviews, review)
        // A month on (the prompt's date long past), with this version reviewed long ago.
        runBlocking { reviews.reviewStore.setLastPromptToReviewDate(0); reviews.saveLastReview(0, "2.9.2") }
        assertNoPrompt(reviews, review)
    }

    /** Asks for a review as a rated workout does; the prompt must not show (watched for 3 s). */
    private fun assertNoPrompt(reviews: ReviewService, review: ReviewViewModel) {
        // Launched on IO and not awaited; the loop below watches the state while the request runs.
        CoroutineScope(Dispatchers.IO).launch { reviews.tryShowReview(ReviewPromptScenario.WorkoutCompleted) }
        // Each of 30 steps of 100 ms idles the main looper and fails at once if the state leaves
        // IDLE.
        repeat(30) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle(); assertEquals(ReviewViewModel.State.IDLE, review.state.value) }
    }

    private companion object {
        /**
         * Three of three tasks done, at 100 percent: the summary under which home prompts.
         */
        const val SUMMARY = """{"id":7,"name":"Strength","class_name":null,"created_int":null,"equipment":null,"plan_fitness_goals":null,
            "plan_pains":null,"plan_pains_custom":null,"plan_workout_locations":null,"primary_goal":null,"schedule":null,"updated_int":null,
            "brand_ident":null,"plan_program_ids":null,"week_task_ids":null,"summary":{"complete_percent":100,"start_date":null,"start_str":null,
            "metrics":[{"label":"Training","completed_tasks":3,"assigned_tasks":3}]}}"""
    }
}
