/*
 * Checks the welcome screen's requests from start to end: first the CMS query for welcome_page,
 * then the image that entry names, and nothing else.
 */
package com.quanebex.userapp.start

import android.os.Looper
import com.quanebex.userapp.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/** Job 1's picture: the welcome screen asks the CMS for welcome_page and hands the picture's url to the image loader, which fetches it. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class WelcomePictureJobTest {
    @Test
    fun pictureComesFromCms() {
        val backend = LocalBackend(cmsEntry("welcome_page", "full_screen_image", "welcome.jpg", "image/jpeg"))
        backend.app()
        goOnline()
        val (_, nav) = startApp()
        awaitDestination(nav, R.id.welcomeFragment)
        // Runs up to 150 rounds of 100 ms, about 15 s in all. A round sleeps and drains the main
        // looper only while the image fetch is still missing, so once it arrives the remaining
        // rounds do nothing.
        repeat(150) { if ("GET /welcome.jpg" !in backend.requests) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() } }
        // This is an exact list, so the order matters and any extra request fails the test.
        assertEquals(listOf("GET /v3/content_types/welcome_page/entries?environment=live&locale=en-us", "GET /welcome.jpg"), backend.requests.toList())
    }
}
