package com.quanebex.userapp.start

import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.launchdarkly.sdk.LDValue
import com.launchdarkly.sdk.android.LDClient
import com.quanebex.userapp.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/** Job 38: an app://plan/activityhistory link opens the member's activity history inside home, and back on the plan tab so does its activity chart. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ActivityHistoryJobTest {
    @Test
    fun planLinkAndActivityChartOpenActivityHistory() {
        LDClient.serve("show-activity-history", LDValue.of(true))
        val backend = LocalBackend()
        val (activity, nav) = startSignedIn(backend, Intent(Intent.ACTION_VIEW, Uri.parse("app://plan/activityhistory")))
        awaitDestination(nav, R.id.homeFragment)
        val tabs = tabNav(activity)
        awaitDestination(tabs, R.id.activityHistoryFragment)
        tabs.popBackStack()
        awaitDestination(tabs, R.id.planFragment)
        clickAfter(activity.window.decorView, activity.getString(R.string.today_training))
        awaitDestination(tabs, R.id.activityHistoryFragment)
        val asked = { backend.requests.count { it.startsWith("GET /mobile/api/me/activity-history?") } }
        repeat(150) { if (asked() < 2) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() } }
        assertEquals(2, asked())
    }
}
