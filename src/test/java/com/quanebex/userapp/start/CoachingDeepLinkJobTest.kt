/*
 * Starts the app signed in with a coaching deep link and follows it. Home must show the coaching
 * tab and the group training screen above it, whose service argument is checked. Going back must
 * leave the coaching tab selected and the bottom navigation shown. Two link results are then
 * handed to the running activity: the misspelt one must leave the tab alone, and the right one
 * must open the community question inside home, fetched with its responses.
 */
package com.quanebex.userapp.start

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.quanebex.userapp.R
import com.quanebex.userapp.StartupActivity
import com.quanebex.userapp.modules.coaching.data.CoachingService
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/**
 * Job 43: an app://coaching/grouptraining%2Fschedule link (the path in one segment, as the app's routes give it) opens home's coaching
 * tab and on it group training's booking screen; a later community link (from Branch, as the app takes links while it runs) opens its
 * question inside home, after a misspelt one is dropped.
 */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CoachingDeepLinkJobTest {
    @Test
    fun coachingAndCommunityLinksOpenInsideHome() {
        // The coaches' stubs answer first; other paths fall through to the linked question's
        // stubs, so both screens can load.
        val backend = memberBackend(coachesBackend { _, path -> CommunityJobTest.linkedQuestion(path) })
        val (activity, nav) = startSignedIn(backend, Intent(Intent.ACTION_VIEW, Uri.parse("app://coaching/grouptraining%2Fschedule")))
        awaitDestination(nav, R.id.homeFragment)
        val tabs = tabNav(activity)
        awaitDestination(tabs, R.id.generalCoachingFragment)
        assertEquals(CoachingService.GROUP_TRAINING, tabs.currentBackStackEntry!!.arguments!!.getSerializable("service"))
        // Back pops the group training screen, leaving the coaching tab under it.
        activity.onBackPressedDispatcher.onBackPressed()
        awaitDestination(tabs, R.id.coachingFragment)
        val bottomNavigation = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!
        assertEquals(R.id.coachingFragment, bottomNavigation.selectedItemId)
        assertEquals(View.VISIBLE, bottomNavigation.visibility)

        // A misspelt community link routes nowhere: the coaching tab stays.
        StartupActivity.handleBranchResult(activity, JSONObject("""{"+non_branch_link":"https://5qf2x.app.link/comunity/question/41"}"""), null)
        // About a second of looper runs gives a wrongly routed link time to navigate before the
        // tab is checked.
        repeat(10) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() }
        assertEquals(R.id.coachingFragment, tabs.currentDestination?.id)
        StartupActivity.handleBranchResult(activity, JSONObject("""{"+non_branch_link":"https://5qf2x.app.link/community/question/41"}"""), null)
        awaitDestination(tabs, R.id.communityFragment)
        // The outer navigation still on home shows the question opened inside home, not over it.
        assertEquals(R.id.homeFragment, nav.currentDestination?.id)
        val root = activity.window.decorView
        assertTrue(showsText(root, "How long should I rest between sets?") && showsText(root, activity.getString(R.string.add_an_answer_hint)))
        assertTrue(backend.requests.toString(), backend.requests.contains("GET /community/posts/41?include=responses"))
    }
}
