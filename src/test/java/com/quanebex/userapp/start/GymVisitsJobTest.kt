/*
 * Opens gym visits from the profile's gym membership screen. The stub answers the gym-visit
 * request with two visits in the same month and leaves every other path to memberBackend. After
 * navigating, the test moves the main looper's clock on so the page shows. It then checks the
 * month's visit count, the load-more action, and that the request was dated.
 */
package com.quanebex.userapp.start

import android.os.Looper
import com.quanebex.userapp.R
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/** Job 29: from gym membership a member opens gym visits: the last three months are asked for and listed by month with their visit counts. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class GymVisitsJobTest {
    @Test
    fun visitsListedByMonth() {
        // Both visits fall in the same month, so the list has one month heading.
        val backend = memberBackend { _, path ->
            if (path.startsWith("/mobile/api/me/membership/gym-visit?")) 200 to """[{"timestamp":"2026-12-10T07:30:00-06:00","homeClubDisplayName":"Elm Street Gym (Downtown)"},
                {"timestamp":"2026-12-03T18:05:00-06:00","homeClubDisplayName":"Elm Street Gym (Downtown)"}]""" else null
        }
        val (activity, home) = openFromProfile(backend, R.string.profile_gym_membership, R.id.gymMembershipFragment)
        val root = activity.window.decorView
        clickText(root, activity.getString(R.string.gym_membership_gym_visits))
        awaitDestination(home, R.id.briroZoFragment)
        // Without moving the clock past this minimum, the list would not show yet and the checks
        // below would fail.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500)) // a page takes at least 1.5 s
        // Quantity 2 picks the plural form and 2 fills its count, matching the two stubbed visits.
        assertTrue(showsText(root, activity.resources.getQuantityString(R.plurals.count_place_visits, 2, 2)))
        assertTrue(showsText(root, activity.getString(R.string.visits_load_more)))
        // Only the presence of a startDate query is checked, not its value.
        assertTrue(backend.requests.any { it.startsWith("GET /mobile/api/me/membership/gym-visit?startDate=") })
    }
}
