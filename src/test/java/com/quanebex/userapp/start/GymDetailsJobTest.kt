package com.quanebex.userapp.start

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import com.quanebex.userapp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/** Job 27: from gym membership a member opens the home gym's details (the full profile fetched), and Call fills in a dialer with the gym's number. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class GymDetailsJobTest {
    @Test
    fun homeGymDetailsCallTheGym() {
        val backend = memberBackend { _, path -> if (path == "/mobile/api/clubs/AF123/profile") 200 to MY_GYM else null }
        val (activity, home) = openFromProfile(backend, R.string.profile_gym_membership, R.id.gymMembershipFragment)
        val root = activity.window.decorView
        // The membership screen already names the home gym, built from MY_GYM's name and
        // differentiator.
        assertTrue(showsText(root, "Elm Street Gym (Downtown)"))
        clickText(root, activity.getString(R.string.gym_membership_home_gym))
        awaitDestination(home, R.id.gymDetailsFragment)
        assertTrue(showsText(root, "Elm Street Gym (Downtown)"))
        assertTrue(showsText(root, activity.getString(R.string.find_gym_open_24h)))
        // The details screen fetched the full profile, not just reusing my-gym's data.
        assertTrue("GET /mobile/api/clubs/AF123/profile" in backend.requests)
        // A made-up activity that can answer ACTION_DIAL; it is registered only for this one tel:
        // URI.
        val dialer = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "dialer"; name = "Dialer" } }
        // Registered before the click, with MY_GYM's phoneNumber as the expected number.
        shadowOf(activity.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_DIAL, Uri.parse("tel:+16125550100")), dialer)
        clickText(root, activity.getString(R.string.gym_details_call))
        // Runs the work posted by the click before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle()
        // Returns null if nothing was started, in which case the asserts below fail.
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:+16125550100", dial.dataString)
    }
}
