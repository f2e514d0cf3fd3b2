/*
 * Checks the gym card's busy meter on home. The stubbed backend answers the club's activity count.
 * The coach mark is marked seen and both feature flags are served true, all before the app starts
 * signed in. The test then taps the card's people count, waits for the meter screen on the tabs'
 * navigation, and polls until the meter's own request reaches the backend.
 */
package com.quanebex.userapp.start

import android.os.Looper
import com.launchdarkly.sdk.LDValue
import com.launchdarkly.sdk.android.LDClient
import com.quanebex.userapp.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/** Job 28: a member who has seen the gym card's coach mark taps the people count of their gym and sees its busy meter. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class BusyMeterJobTest {
    @Test
    fun gymCardOpensBusyMeter() {
        val backend = memberBackend { _, path -> if (path == "/mobile/api/clubs/AF123/activity") 200 to """{"memberCount":42}""" else null }
        // Under Robolectric the first visit's coach mark (a popup) asks for a frame on every frame: seen before, it stays away.
        runBlocking { backend.app().sessionConfigProvider.get().setCoachMarkViewed(true) }
        LDClient.serve("show-nearby-gym-busy-meters", LDValue.of(true))
        LDClient.serve("gym-busy-meter-graph", LDValue.of(true))
        val (activity, nav) = startSignedIn(backend)
        awaitDestination(nav, R.id.homeFragment)
        // Quantity 42 matches memberCount above and picks the plural form. 41 and 43, one either
        // side of it, fill the format arguments, so the text must equal what the card draws.
        clickText(activity.window.decorView, activity.resources.getQuantityString(R.plurals.today_people_amount, 42, 41, 43))
        awaitDestination(tabNav(activity), R.id.zenmeBexMeterFragment)
        // At most 150 passes of 100 ms, about 15 s, running the main looper between sleeps; once
        // the request is logged, the remaining passes do nothing.
        repeat(150) { if (backend.requests.none { it.startsWith("GET /mobile/api/clubs/AF123/busy-meter") }) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() } }
        assertTrue(backend.requests.toString(), backend.requests.any { it.startsWith("GET /mobile/api/clubs/AF123/busy-meter") })
    }
}
