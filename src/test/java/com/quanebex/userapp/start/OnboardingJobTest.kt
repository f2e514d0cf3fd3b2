/*
 * Starts a signed-in member whose user record has no weight and no email, and steps through
 * onboarding with three helpers. next clicks Continue, answer picks an option and continues, and
 * pick moves the first number picker to 5 and continues. The backend answers every POST and PATCH
 * with an empty object, so afterwards the test can check that exactly one PATCH carried the email
 * and that the onboarding POST was made.
 */
package com.quanebex.userapp.start

import android.Manifest
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import com.quanebex.userapp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/** Job 5: a signed-in member with no weight and no email on record starts in onboarding, answers its questions (an invalid email first), and the app sends the email and the answers and goes home. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class OnboardingJobTest {
    @Test
    fun memberWithoutWeightCompletesOnboarding() {
        // Nulls the weight and the email in the default user by exact text replacement, so this
        // depends on USER's formatting.
        val user = LocalBackend.USER.replace("\"weightInKg\":70.0", "\"weightInKg\":null").replace("\"ann@example.com\"", "null")
        val backend = LocalBackend { method, path ->
            if (path.startsWith("/mobile/api/me/user?")) 200 to user else if (method == "POST" || method == "PATCH") 200 to "{}" else null
        }
        val (activity, nav) = startSignedIn(backend)
        awaitDestination(nav, R.id.onboardingFragment)
        val root = activity.window.decorView
        val next = { clickText(root, activity.getString(R.string.continue_button_title)) }
        val answer = { option: Int -> clickText(root, activity.getString(option)); next() }
        // Calls the picker's change listener directly, from its current value to 5, as a scroll
        // would report it.
        val pick = { assertTrue(pickers(root).isNotEmpty()); pickers(root).first().let { shadowOf(it).onValueChangeListener.onValueChange(it, it.value, 5) }; next() }
        next()
        answer(R.string.gender_female)
        assertTrue(showsText(root, activity.getString(R.string.account_height)))
        pick()
        assertTrue(showsText(root, activity.getString(R.string.account_weight)))
        pick()
        next()
        answer(R.string.onboarding_general_fitness_option_1)
        answer(R.string.onboarding_strength_level_option_1)
        answer(R.string.onboarding_strength_experience_option_1)
        answer(R.string.onboarding_cardio_level_option_1)
        next()
        next()
        answer(R.string.onboarding_fitness_goals_strength)
        next()
        answer(R.string.onboarding_workout_duration_option_1)
        answer(R.string.onboarding_workout_location_anytime_fitness)
        typeText(root, activity.getString(R.string.plan_name_placeholder), "My plan")
        next()
        // The member allows notifications when the reminders step asks.
        shadowOf(activity.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        next()
        // No email on record: the email step; an invalid address is refused before anything is sent.
        awaitDestination(nav, R.id.onboardingEmailFragment)
        typeText(root, activity.getString(R.string.email), "ann@example")
        assertTrue(showsText(root, activity.getString(R.string.onboarding_error_invalid_email)))
        // isEnabled reads the Disabled property of the confirm control, so the invalid address
        // must have disabled it.
        assertFalse(isEnabled(root, activity.getString(R.string.onboarding_email_confirm)))
        typeText(root, activity.getString(R.string.email), "ann@example.com")
        clickText(root, activity.getString(R.string.onboarding_email_confirm))
        assertTrue(showsText(root, "My plan"))
        // Pairs each PATCH with its body by index, so the refused address must have sent nothing
        // and the valid one exactly one PATCH.
        assertEquals(listOf("{\"email\":\"ann@example.com\"}"), backend.requests.indices.filter { backend.requests[it].startsWith("PATCH") }.map { backend.bodies[it] })
        assertTrue(backend.requests.contains("POST /mobile/api/me/onboarding"))
        next()
        awaitDestination(nav, R.id.homeFragment)
    }

    private fun pickers(view: View): List<NumberPicker> = when (view) {
        is NumberPicker -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { pickers(view.getChildAt(it)) }
        else -> emptyList()
    }
}
