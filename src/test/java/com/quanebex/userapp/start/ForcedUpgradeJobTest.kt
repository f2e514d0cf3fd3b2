/*
 * Checks that with the forced-upgrade flag on, a signed-in start lands on the forced-upgrade
 * screen instead of home.
 */
package com.quanebex.userapp.start

import com.launchdarkly.sdk.LDValue
import com.launchdarkly.sdk.android.LDClient
import com.quanebex.userapp.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication

/** Job 6: with the forced-upgrade flag on, the app starts on the forced-upgrade screen, which asks the member to update. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ForcedUpgradeJobTest {
    @Test
    fun forcedUpgradeFlagShowsUpgradeScreen() {
        // Must be served before startSignedIn, because the screen the start reaches is what the
        // test checks.
        LDClient.serve("mobile-app-forced-upgrade", LDValue.of(true))
        // A LocalBackend with no answer lambda is enough: only the screen reached matters here.
        val (activity, nav) = startSignedIn(LocalBackend())
        awaitDestination(nav, R.id.forcedUpgradeFragment)
        // Title and button text together show that the screen was drawn, not only navigated to.
        assertTrue(showsText(activity.window.decorView, activity.getString(R.string.forced_upgrade_title)))
        assertTrue(showsText(activity.window.decorView, activity.getString(R.string.forced_upgrade_button)))
    }
}
