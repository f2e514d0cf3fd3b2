/*
 * Turns the notification-preferences flag on and serves one stored preference. It then opens
 * notification settings from the profile, flips the switch beside the plan heading, saves, and
 * waits for the PUT to reach the backend.
 */
package com.quanebex.userapp.start

import android.os.Looper
import com.launchdarkly.sdk.LDValue
import com.launchdarkly.sdk.android.LDClient
import com.quanebex.userapp.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/** Job 34: with notification preferences on, a member opens notification settings from the profile, turns one kind off and saves it to the server. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class NotificationSettingsJobTest {
    @Test
    fun savesChangedPreference() {
        // Served before any screen opens, so the flag is on when the screens read it.
        LDClient.serve("notification-preferences", LDValue.of(true))
        val backend = memberBackend { _, path ->
            if (path != "/mobile/api/me/user/notification-preferences") null
            else 200 to """{"notificationPreferences":[{"notificationType":"Community","deliveryType":"Email"}]}"""
        }
        val (activity) = openFromProfile(backend, R.string.notification_settings_title, R.id.notificationSettingsFragment)
        val root = activity.window.decorView
        toggleBeside(root, activity.getString(R.string.notification_settings_plan_title))
        clickText(root, activity.getString(R.string.notification_settings_save))
        val save = "PUT /mobile/api/me/user/notification-preferences"
        // Polls up to 50 times at 100 ms, about 5 s, idling the looper while the PUT is missing,
        // because the save reaches the server after the click returns.
        repeat(50) { if (save !in backend.requests) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() } }
        assertTrue(save in backend.requests)
    }
}
