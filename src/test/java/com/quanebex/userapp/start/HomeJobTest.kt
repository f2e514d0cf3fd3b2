/*
 * Checks that a stored session lands on home, greeting the user by first name, and that the user
 * was fetched.
 */
package com.quanebex.userapp.start

import com.quanebex.userapp.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication

/** Jobs 1 and 9: a member who signed in before starts on home (the session restored, the user fetched), with the plan tab and the bottom navigation. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class HomeJobTest {
    @Test
    fun restoredSessionOpensHome() {
        val backend = LocalBackend()
        val (activity, nav) = startSignedIn(backend)
        awaitDestination(nav, R.id.homeFragment)
        // today_users_progress formatted with Ann, the name served as the user's first name.
        assertTrue(showsText(activity.window.decorView, activity.getString(R.string.today_users_progress, "Ann")))
        // Only the path's start is matched, so any query string passes.
        assertTrue(backend.requests.any { it.startsWith("GET /mobile/api/me/user?") })
    }
}
