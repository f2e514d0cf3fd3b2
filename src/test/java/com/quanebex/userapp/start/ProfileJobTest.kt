/*
 * Walks from home to the profile, edits the account's gender through a dialog, checks the save,
 * then signs out. The backend answers both account PATCH calls. The test waits on the tab
 * controller for the profile screens and on the root controller for the welcome screen after
 * sign-out.
 */
package com.quanebex.userapp.start

import com.quanebex.userapp.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication

/** Job 33: the plan tab's picture opens the profile; the member edits their account (the gender, saved to the server and shown) and signs out to the welcome screen. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ProfileJobTest {
    @Test
    fun editsAccountAndSignsOut() {
        val backend = LocalBackend { method, path ->
            when {
                // The demographics reply echoes Female, which the account screen is then expected
                // to show.
                method == "PATCH" && path == "/mobile/api/me/user/demographics" -> 200 to
                    """{"dateOfBirth":"1990-01-01","weightInKg":70.0,"heightInCm":170.0,"gender":"Female","preferredDisplayUnitOfMeasure":null}"""
                method == "PATCH" && path == "/mobile/api/me/user" -> 200 to """{"firstName":"Ann","lastName":"Lee","email":"ann@example.com"}"""
                else -> null
            }
        }
        val (activity, nav) = startSignedIn(backend)
        awaitDestination(nav, R.id.homeFragment)
        val root = activity.window.decorView
        // The profile screens live on the tab controller, so the waits below use it rather than
        // the root one.
        val tabs = tabNav(activity)
        clickText(root, activity.getString(R.string.profile_pic))
        awaitDestination(tabs, R.id.profileFragment)
        clickText(root, activity.getString(R.string.account_title))
        awaitDestination(tabs, R.id.accountFragment)
        clickText(root, activity.getString(R.string.edit))
        awaitDestination(tabs, R.id.accountEditDialogFragment)
        clickText(root, activity.getString(R.string.account_gender))
        // The gender choices are searched under dialogRoot, not the activity's decor view.
        clickText(dialogRoot(), activity.getString(R.string.gender_female))
        clickText(root, activity.getString(R.string.comm_action_save))
        awaitDestination(tabs, R.id.accountFragment)
        assertTrue(showsText(root, activity.getString(R.string.gender_female)))
        // Only the demographics PATCH is asserted; the user PATCH answer is there in case the save
        // sends it too.
        assertTrue("PATCH /mobile/api/me/user/demographics" in backend.requests)
        clickText(root, activity.getString(R.string.nav_back))
        awaitDestination(tabs, R.id.profileFragment)
        clickText(root, activity.getString(R.string.profile_sign_out))
        // Sign-out is checked on the root controller because it leaves the tab host.
        awaitDestination(nav, R.id.welcomeFragment)
    }
}
