/*
 * Opens connected apps from the profile with an empty stubbed backend and checks that the fitness
 * row reads unconnected. It taps the row and grants the sensor permissions it asks for. The next
 * activity the app starts for a result must be the Google sign-in hub.
 */
package com.quanebex.userapp.start

import android.content.pm.PackageManager
import android.os.Looper
import com.quanebex.userapp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/** Jobs 39 and 40: from the profile a member opens connected apps and taps Google Fit (not connected); once they allow the sensors, the app asks Google sign-in for Fit access. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ConnectedAppsJobTest {
    @Test
    fun googleFitAsksForAccess() {
        val (activity) = openFromProfile(LocalBackend(), R.string.connected_apps_title, R.id.brireNoFragment)
        val root = activity.window.decorView
        assertTrue(showsText(root, activity.getString(R.string.connected_apps_status_unconnected)))
        clickText(root, activity.getString(R.string.connected_apps_google_fit))
        val asked = shadowOf(activity).lastRequestedPermission
        // Granting on the shadow application too makes later permission checks see the grant, not
        // only the result callback.
        shadowOf(activity.application).grantPermissions(*asked.requestedPermissions)
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        // Lets posted work run, so the sign-in activity has been started before the check.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity", shadowOf(activity).nextStartedActivityForResult.intent.component?.className)
    }
}
