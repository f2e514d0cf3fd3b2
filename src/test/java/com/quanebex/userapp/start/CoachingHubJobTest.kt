package com.quanebex.userapp.start

import com.quanebex.userapp.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

/** Job 17: a member opens the coaching tab, picks personal training, sees the club's coaches and opens a coach's bio. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CoachingHubJobTest {
    @Test
    fun coachingTabLeadsToCoachBio() {
        val backend = memberBackend(coachesBackend())
        val (activity, nav) = startSignedIn(backend)
        awaitDestination(nav, R.id.homeFragment)
        val tabs = openCoachingTab(activity)
        awaitCoachingData(activity)
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })
        clickText(activity.window.decorView, activity.getString(R.string.coaching_book_pt))
        awaitDestination(tabs, R.id.generalCoachingFragment)
        clickText(activity.window.decorView, "Maya Cruz")
        awaitDestination(tabs, R.id.coachDetailsFragment)
        assertTrue(showsText(activity.window.decorView, "Ten years of strength coaching."))
        // The bar under the header shows while the screen loads the member, not for as long as the member may book.
        assertFalse(showsProgress(activity.window.decorView))
        assertTrue(backend.requests.contains("GET /mobile/api/me/scheduling/clubs/AF123/inventory?type=GROUP_TRAINING&type=PERSONAL_TRAINING&type=SMALL_GROUP_TRAINING"))
    }
}
