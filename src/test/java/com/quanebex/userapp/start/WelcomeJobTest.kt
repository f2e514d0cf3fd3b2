/*
 * Starts the app signed out and taps the welcome screen's create button. It waits first for the
 * welcome screen and then for phone entry.
 */
package com.quanebex.userapp.start

import com.quanebex.userapp.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication

/** Jobs 2-3: from the welcome screen, Get started opens the phone entry that sign-in and account creation begin with. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class WelcomeJobTest {
    @Test
    fun getStartedOpensPhoneEntry() {
        val (activity, nav) = startApp()
        awaitDestination(nav, R.id.welcomeFragment)
        // The button is found by the text its string resource resolves to.
        clickText(activity.window.decorView, activity.getString(R.string.auth_welcome_button_create))
        awaitDestination(nav, R.id.phoneEntryFragment)
    }
}
