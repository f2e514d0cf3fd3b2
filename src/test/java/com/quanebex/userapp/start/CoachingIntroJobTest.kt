/*
 * Gives the CMS stub a coaching_tab entry whose full-screen asset is an mp4, then opens the
 * coaching tab. It expects the video dialog on the tabs' navigation, carrying the asset's URL, and
 * expects the CMS query to have been made.
 */
package com.quanebex.userapp.start

import com.quanebex.userapp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication

/** Job 22: on a member's first visit to the coaching tab, the app asks the CMS for coaching_tab and plays its intro video. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CoachingIntroJobTest {
    @Test
    fun firstVisitPlaysIntroVideo() {
        val backend = memberBackend(coachesBackend(cmsEntry("coaching_tab", "full_screen_asset", "intro.mp4", "video/mp4")))
        val (activity, nav) = startSignedIn(backend)
        awaitDestination(nav, R.id.homeFragment)
        val tabs = openCoachingTab(activity)
        awaitDestination(tabs, R.id.videoBottomDialogFragment)
        dialogRoot()
        // The URL is the apimUrl system property with the asset name appended as is, so the
        // property must end where the asset's path starts.
        assertEquals(System.getProperty("userapp.apimUrl") + "intro.mp4", tabs.currentBackStackEntry!!.arguments!!.getString("videoUrl"))
        assertTrue("GET /v3/content_types/coaching_tab/entries?environment=live&locale=en-us" in backend.requests)
    }
}
