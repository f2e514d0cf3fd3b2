package com.quanebex.userapp.start

import com.launchdarkly.sdk.LDValue
import com.launchdarkly.sdk.android.LDClient
import com.quanebex.userapp.R
import java.time.DayOfWeek
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication

/** Job 19: at a club offering personal training, a member with sessions and one coach goes from the hub to the coach's free hours and books one. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PersonalTrainingJobTest {
    @Test
    fun memberBooksPersonalTraining() {
        LDClient.serve("personal-training", LDValue.of(true))
        val booked = """{"appointment":{"id":"a1","afNumber":"AF123","name":"Personal training","startDateTimeUtc":"$SLOT","bookByDateTimeUtc":"$SLOT",
            "cancelByDateTimeUtc":"$SLOT","durationInMinutes":"Sixty","type":"PersonalTraining","status":"Confirmed","source":"Default","coach":$COACH,
            "capacity":1,"attendee":[{"memberId":1234567,"firstName":"Ann","lastName":"Lee","status":"Confirmed"}]}}"""
        val backend = memberBackend(coachesBackend { method, path ->
            when {
                path.startsWith("/mobile/api/me/scheduling/clubs/AF123/inventory") -> 200 to INVENTORY
                path.contains("/coaches/7/availabilities") -> 200 to """{"coachAvailability":{"coach":$COACH,"availability":[{"startDateTimeUtc":"$SLOT",
                    "bookByDateTimeUtc":"$SLOT","durationInMinutes":"Sixty","type":"PersonalTraining","inventory":[{"inventoryId":"inv1","isRequired":true}]}]}}"""
                method == "POST" && path == "/mobile/api/me/scheduling/clubs/AF123/appointments/personal-sessions" -> 200 to booked
                else -> null
            }
        })
        val (activity, nav) = startSignedIn(backend)
        awaitDestination(nav, R.id.homeFragment)
        val tabs = openCoachingTab(activity)
        awaitCoachingData(activity, sessions = true)
        val root = activity.window.decorView
        clickText(root, activity.getString(R.string.coaching_book_pt))
        awaitDestination(tabs, R.id.personalScheduleFragment)
        // The coach's bio, opened from the schedule, leads back to the coach's free hours with the club's sessions.
        clickText(root, activity.getString(R.string.personal_schedule_meet_coach, "Maya"))
        awaitDestination(tabs, R.id.coachDetailsFragment)
        clickText(root, activity.getString(R.string.coaching_book_pt))
        awaitDestination(tabs, R.id.personalScheduleFragment)
        val slot = SLOT.atZoneSameInstant(ZoneId.systemDefault())
        // The schedule opens on the slot's day, or on today where its week row reports today after the hours came in: then a member taps the slot's day.
        if (scheduleDay(activity) != slot.toLocalDate()) {
            if (slot.dayOfWeek == DayOfWeek.MONDAY) clickText(root, activity.getString(R.string.action_next))
            clickText(root, DateTimeFormatter.ofPattern("MMM d", Locale.US).format(slot))
        }
        clickText(root, DateTimeFormatter.ofPattern("h:mm a", Locale.US).format(slot))
        clickText(root, activity.resources.getQuantityString(R.plurals.personal_schedule_book_sessions, 10, 10))
        awaitDestination(tabs, R.id.sessionConfirmationFragment)
        assertTrue(showsText(root, activity.getString(R.string.session_confirmation_subheader_pt, "Maya")))
        assertTrue(backend.requests.containsAll(listOf("GET /mobile/api/me/scheduling/clubs/AF123/coaches", "POST /mobile/api/me/scheduling/clubs/AF123/appointments/personal-sessions")))
    }
}
