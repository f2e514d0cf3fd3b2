/*
 * Starts the app on welcome and taps the shown version text four times, then confirms the dialog.
 * It follows developer settings on to the application logs, checking each step by its destination.
 */
package com.quanebex.userapp.start

import com.quanebex.userapp.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication

/** Job 41: four quick taps on the welcome screen's version, confirmed in the dialog, open developer settings, and from there the application logs. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class DeveloperSettingsJobTest {
    @Test
    fun versionTapsOpenDeveloperSettingsAndLogs() {
        val (activity, nav) = startApp()
        awaitDestination(nav, R.id.welcomeFragment)
        // The label must match exactly, build number in parentheses included.
        repeat(4) { clickText(activity.window.decorView, "2.9.2 (1298)") }
        clickText(dialogRoot(), activity.getString(R.string.developer_settings_dialog_confirm))
        awaitDestination(nav, R.id.developerSettingsFragment)
        clickText(activity.window.decorView, activity.getString(R.string.developer_settings_application_logs))
        awaitDestination(nav, R.id.applicationLogsFragment)
    }
}
