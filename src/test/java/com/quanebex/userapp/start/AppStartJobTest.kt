package com.quanebex.userapp.start

import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import com.quanebex.userapp.R
import com.quanebex.userapp.StartupActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/** Job 1-2: the app starts (UserApp, its component, StartupActivity) and a signed-out user lands on the welcome screen. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AppStartJobTest {
    @Test
    fun signedOutUserLandsOnWelcome() {
        grantInstallPermissions()
        val activity = Robolectric.buildActivity(StartupActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        repeat(50) { if (host.navController.currentDestination?.id != R.id.welcomeFragment) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() } }
        assertEquals(R.id.welcomeFragment, host.navController.currentDestination?.id)
    }
}
