/*
 * Drives the app under Robolectric through booking a group class against a stubbed backend: a
 * signed-in member opens the coaching tab, picks the group schedule, opens the class and reserves
 * it. The stub answers each request by method and path with canned JSON. One session document
 * serves both the schedule listing and, with the member added as an attendee, the booking reply.
 * Each click waits for the screen the previous step led to, so the steps must stay in this order.
 * The test ends by checking that the POST reached the backend and that the confirmation names the
 * class, the coach and the weekday.
 */
package com.quanebex.userapp.start

import com.launchdarkly.sdk.LDValue
import com.launchdarkly.sdk.android.LDClient
import com.quanebex.userapp.R
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication

/** Job 18: a member whose gym offers group training picks a class from its schedule and books it. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class GroupClassJobTest {
    @Test
    fun memberBooksGroupClass() {
        // This one session appears in the schedule reply and, with an attendee added, in the
        // booking reply.
        val session = """{"id":"s1","afNumber":"AF123","name":"Spin class","startDateTimeUtc":"$SLOT","bookByDateTimeUtc":"$SLOT","cancelByDateTimeUtc":"$SLOT",
            "durationInMinutes":"Sixty","type":"GroupTraining","status":"Active","source":"Default","isCancelableWithCharge":false,"coach":$COACH,"capacity":12,
            "attendee":[],"inventoryId":"inv2","waitingCount":0}"""
        // A complementary member: class details offer MEMBER members no reservation (ClassDetailsViewModel.hasAvailability: !isMember).
        val backend = LocalBackend { method, path ->
            when {
                path.startsWith("/mobile/api/me/user?") -> 200 to LocalBackend.USER.replace("\"memberType\":null", "\"memberType\":\"COMPLEMENTARY\"")
                path == "/mobile/api/membership/me" -> 200 to MEMBERSHIP
                path == "/mobile/api/me/user/my-gym" -> 200 to MY_GYM
                path.startsWith("/mobile/api/me/scheduling/clubs/AF123/inventory") -> 200 to
                    """{"inventory":[{"id":"inv2","remainingUnitCount":8,"pastUnitCount":0,"name":"Group training","durationInMinutes":"Sixty","type":"GroupTraining"}]}"""
                path.startsWith("/mobile/api/scheduling/clubs/AF123/appointments/group-sessions?") -> 200 to """{"appointment":[$session]}"""
                // The booking reply echoes the session with the member as a Confirmed attendee, as
                // a successful reservation would.
                method == "POST" && path == "/mobile/api/me/scheduling/clubs/AF123/appointments/group-sessions" -> 200 to
                    """{"appointment":${session.replace("\"attendee\":[]", "\"attendee\":[{\"memberId\":1234567,\"firstName\":\"Ann\",\"lastName\":\"Lee\",\"status\":\"Confirmed\"}]")}}"""
                else -> null
            }
        }
        // The flag is served before the app starts.
        LDClient.serve("book-group-session", LDValue.of(true))
        val (activity, nav) = startSignedIn(backend)
        awaitDestination(nav, R.id.homeFragment)
        val tabs = openCoachingTab(activity)
        awaitCoachingData(activity)
        val root = activity.window.decorView
        // clickText waits up to 15 s for the button to be enabled before invoking its click
        // action.
        clickText(root, activity.getString(R.string.coaching_book_gt))
        // From here destinations are checked on the tab navigation, not the activity's own.
        awaitDestination(tabs, R.id.groupTrainingScheduleFragment)
        clickText(root, "Spin class")
        awaitDestination(tabs, R.id.classDetailsFragment)
        clickText(root, activity.getString(R.string.class_details_reserve))
        awaitDestination(tabs, R.id.sessionConfirmationFragment)
        // Requests are recorded as "METHOD path", so this matches only the booking call.
        assertTrue(backend.requests.contains("POST /mobile/api/me/scheduling/clubs/AF123/appointments/group-sessions"))
        // The weekday is taken in the device's zone, as "eeee" gives its full name. For example, a
        // slot at Monday 02:00 UTC reads Sunday at UTC-6.
        val day = DateTimeFormatter.ofPattern("eeee").format(SLOT.atZoneSameInstant(ZoneId.systemDefault()))
        assertTrue(showsText(root, activity.getString(R.string.session_confirmation_subheader_gt, "Spin class", "Maya", day)))
        assertTrue(showsText(root, activity.getString(R.string.session_confirmation_calendar)))
    }
}
