/*
 * Drives the app from a cold start through the welcome and phone-entry screens to password
 * sign-in, then checks that a token is stored. The test is one linear script: each click is
 * followed by a wait on the nav controller's destination, so the next lookup by label only runs
 * once that screen is current.
 */
package com.quanebex.userapp.start

import com.quanebex.userapp.R
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication

/** Job 3: a member signs in by password (phone entry's back arrow opens it) and lands home with the session's token stored. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PasswordLoginJobTest {
    @Test
    fun memberSignsInWithAPassword() {
        val app = LocalBackend().app()
        goOnline()
        val (activity, nav) = startApp()
        awaitDestination(nav, R.id.welcomeFragment)
        val root = activity.window.decorView
        clickText(root, activity.getString(R.string.auth_welcome_button_create))
        awaitDestination(nav, R.id.phoneEntryFragment)
        // The back arrow on phone entry opens password login rather than returning to welcome, and
        // the rest of the path depends on that.
        clickText(root, activity.getString(R.string.nav_back))
        awaitDestination(nav, R.id.passwordLoginFragment)
        typeText(root, activity.getString(R.string.auth_login_input_username), "ann@example.com")
        typeText(root, activity.getString(R.string.auth_login_input_password), "secret")
        clickText(root, activity.getString(R.string.auth_login_input_submit))
        awaitDestination(nav, R.id.homeFragment)
        assertNotNull(app.credential.get().storage.getValidToken())
    }
}
