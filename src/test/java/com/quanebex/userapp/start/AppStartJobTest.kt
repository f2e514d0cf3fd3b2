/*
 * Starts the app with no session and waits until the navigation that startApp returns as its
 * second value reaches the welcome screen.
 */
package com.quanebex.userapp.start

import com.quanebex.userapp.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication

/** Jobs 1-2: the app starts (UserApp, its component, StartupActivity) and a signed-out user lands on the welcome screen. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AppStartJobTest {
    @Test
    fun signedOutUserLandsOnWelcome() {
        awaitDestination(startApp().second, R.id.welcomeFragment)
    }
}
