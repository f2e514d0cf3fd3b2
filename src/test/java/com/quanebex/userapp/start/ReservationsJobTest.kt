/*
 * Cancels a booked session from the full reservations list. The backend returns one confirmed
 * appointment for the list call. For the cancel PATCH it returns the same appointment with its
 * status turned to Canceled. The test first declines the confirmation and checks that no PATCH was
 * sent, then confirms and polls for the PATCH.
 */
package com.quanebex.userapp.start

import com.quanebex.userapp.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication

/** Job 20: a member sees a booked personal training session on the coaching tab, opens all reservations with See all, keeps it at the confirmation, then cancels it there. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ReservationsJobTest {
    @Test
    fun memberCancelsReservationFromSeeAll() {
        // A bare appointment object: the list reply wraps it in an array and the cancel reply
        // wraps it in an appointment field.
        val booked = """{"id":"a1","afNumber":"AF123","name":"Personal training","startDateTimeUtc":"$SLOT","bookByDateTimeUtc":"$SLOT",
            "cancelByDateTimeUtc":"$SLOT","durationInMinutes":"Sixty","type":"PersonalTraining","status":"Confirmed","source":"Default","coach":$COACH,
            "capacity":1,"attendee":[{"memberId":1234567,"firstName":"Ann","lastName":"Lee","status":"Confirmed"}]}"""
        val backend = memberBackend { method, path ->
            when {
                path.startsWith("/mobile/api/me/scheduling/clubs/AF123/inventory") -> 200 to INVENTORY
                method == "GET" && path.startsWith("/mobile/api/me/scheduling/clubs/AF123/appointments?") -> 200 to """{"appointment":[$booked]}"""
                // The replace targets the status that is directly followed by source. Only the
                // appointment's own status changes; the attendee's Confirmed, which is followed by
                // a brace, stays as it is.
                method == "PATCH" && path.startsWith("/mobile/api/me/scheduling/clubs/AF123/appointments/a1?") -> 200 to
                    """{"appointment":${booked.replace("\"status\":\"Confirmed\",\"source\"", "\"status\":\"Canceled\",\"source\"")}}"""
                else -> null
            }
        }
        val (activity, nav) = startSignedIn(backend)
        awaitDestination(nav, R.id.homeFragment)
        val tabs = openCoachingTab(activity)
        val root = activity.window.decorView
        assertTrue(showsText(root, activity.getString(R.string.coaching_your_reservations)))
        assertTrue(showsText(root, "Personal training"))
        clickText(root, activity.getString(R.string.coaching_see_all))
        awaitDestination(tabs, R.id.reservationsFragment)
        // The reservation row is labelled with the club and coach names formatted into one string.
        clickText(root, activity.getString(R.string.coaching_club_with_coach, "Elm Street Gym", "Maya Cruz"))
        clickText(root, activity.getString(R.string.coaching_appointment_details_cancel_session))
        // Keep it at the confirmation first: nothing is cancelled; then Cancel session again, for real.
        val no = activity.getString(R.string.coaching_cancel_reservation_dialog_no)
        // dialogRoot is given the button's text so that it finds the dialog holding that button.
        clickText(dialogRoot(no), no)
        // After declining, no PATCH of any kind may have been sent.
        assertTrue(backend.requests.none { it.startsWith("PATCH ") })
        clickText(root, activity.getString(R.string.coaching_appointment_details_cancel_session))
        val yes = activity.getString(R.string.coaching_cancel_reservation_dialog_yes)
        clickText(dialogRoot(yes), yes)
        // Polls for up to 15 s, without idling the looper, until any PATCH is recorded; the
        // assertion below then checks its path.
        repeat(150) { if (backend.requests.none { it.startsWith("PATCH ") }) Thread.sleep(100) }
        assertTrue(backend.requests.any { it.startsWith("PATCH /mobile/api/me/scheduling/clubs/AF123/appointments/a1?") })
    }
}
