/*
 * Opens connected apps from the profile, taps the fitness row and answers its permission request
 * with every permission denied, then expects the denial dialog. The activity is then paused and
 * resumed by hand, with the looper run for about two seconds, and the same dialog must still show.
 */
package com.quanebex.userapp.start

import android.content.pm.PackageManager
import android.os.Looper
import androidx.test.platform.app.InstrumentationRegistry
import com.quanebex.userapp.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/** Job 39, refused: from the profile a member opens connected apps, taps Google Fit and refuses the sensors; the app says why, and still does once the app resumes and the screen refreshes the body scan status. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ConnectedAppsDeniedJobTest {
    @Test
    fun deniedAccessStaysExplainedWhenTheScreenResumes() {
        val (activity) = openFromProfile(LocalBackend(), R.string.connected_apps_title, R.id.brireNoFragment)
        clickText(activity.window.decorView, activity.getString(R.string.connected_apps_google_fit))
        val asked = shadowOf(activity).lastRequestedPermission
        // One denial per requested permission, in the same order, so the result array matches the
        // request.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        val denied = activity.getString(R.string.permission_access_denied_message)
        dialogRoot(denied)
        // Back from the system's permission screen the app resumes (as Robolectric's activity controller resumes it).
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity)
        // Resumes through the activity's own performResume, called reflectively with a boolean and
        // a reason string because the platform hides it.
        ReflectionHelpers.callInstanceMethod<Unit>(activity, "performResume", ClassParameter.from(Boolean::class.javaPrimitiveType, false), ClassParameter.from(String::class.java, "resume"))
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) }
        dialogRoot(denied)
    }
}
