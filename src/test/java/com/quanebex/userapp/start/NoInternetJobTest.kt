/*
 * Saves a session but never goes online, so the start must land on the no-internet screen without
 * a single request reaching the backend.
 */
package com.quanebex.userapp.start

import com.quanebex.userapp.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication

/** Job 7: a member who signed in before starts with no internet: the no-internet screen shows, and nothing is asked of the server. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class NoInternetJobTest {
    @Test
    fun storedSessionOfflineShowsNoInternet() {
        val backend = LocalBackend()
        backend.app().storeSession()
        val (_, nav) = startApp()
        awaitDestination(nav, R.id.noInternetConnectionFragment)
        assertEquals(emptyList<String>(), backend.requests)
    }
}
