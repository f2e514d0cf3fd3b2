/*
 * Starts the app from a view intent carrying the newton link and checks that the top-level
 * navigation settles on the ineligible-device destination.
 */
package com.quanebex.userapp.start

import android.content.Intent
import android.net.Uri
import com.quanebex.userapp.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication

/** Job 8: an app://newton link opens the ineligible-device (Fitness+) screen. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class IneligibleDeviceJobTest {
    @Test
    fun newtonLinkOpensIneligibleDevice() {
        // Only the navigation controller matters here, so the activity is discarded.
        val (_, nav) = startApp(Intent(Intent.ACTION_VIEW, Uri.parse("app://newton")))
        awaitDestination(nav, R.id.ineligibleDeviceFragment)
    }
}
