/*
 * Runs the digital-key path against the member backend, with added answers for the pass and the
 * membership. The access type screen is left once and reopened, the digital key is chosen and the
 * pass is added. The recorded requests must then show the pass state read again and the key saved
 * after the pass post, with no MAYBE_LATER sent at any point.
 */
package com.quanebex.userapp.start

import android.content.pm.PackageManager
import com.launchdarkly.sdk.LDValue
import com.launchdarkly.sdk.android.LDClient
import com.quanebex.userapp.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/** Job 32, to its end: with digital keys on, a member whom the pass service allows a pass picks the digital key on the access type screen and adds the pass to the wallet: the digital key is saved as their access and the profile shows again. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class WalletPassJobTest {
    @Test
    fun allowedMemberAddsPass() {
        LDClient.serve("digital-keys", LDValue.of(true))
        val backend = memberBackend { method, path ->
            when {
                path == "/mobile/api/me/passes/allowed" -> 200 to """{"isMemberAllowedToGeneratePass":true,"errors":null}"""
                // The pass starts out neither added nor active.
                method == "GET" && path == "/mobile/api/me/passes/android" -> 200 to """{"isAddedInGooglePay":false,"isActive":false,"passUrl":null}"""
                method == "POST" && path == "/mobile/api/me/passes/android" -> 200 to """{"passSaveUrl":"eyJhbGciOiJSUzI1NiJ9.eyJwYXNzIjoiMSJ9.c2ln"}"""
                // The saved membership comes back as MEMBERSHIP's JSON with Keyfob replaced by
                // DigitalKey, so the answer carries the digital key as the member's access.
                method == "PATCH" && path == "/mobile/api/membership/me/DIGITAL_KEY" -> 200 to MEMBERSHIP.replace("Keyfob", "DigitalKey")
                else -> null
            }
        }
        backend.app()
        // A device with NFC, which the digital key needs.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        // The second part of the returned pair is the controller that awaitDestination watches at
        // each step below.
        val (activity, home) = openFromProfile(backend, R.string.access_type_title, R.id.accessTypeFragment)
        val root = activity.window.decorView
        // A step back puts the choice off, which from profile keeps the stored access (no MAYBE_LATER is sent): the member opens it again.
        activity.onBackPressedDispatcher.onBackPressed()
        awaitDestination(home, R.id.profileFragment)
        clickText(root, activity.getString(R.string.access_type_title))
        awaitDestination(home, R.id.accessTypeFragment)
        clickText(root, activity.getString(R.string.access_type_select_dk))
        awaitDestination(home, R.id.selectedAccessTypeFragment)
        clickText(root, activity.getString(R.string.add_pass_to_wallet))
        awaitDestination(home, R.id.profileFragment)
        // Once the wallet took the pass, the app reads the pass's state again and saves the digital key as the member's access.
        val afterSave = backend.requests.toList().run { drop(indexOf("POST /mobile/api/me/passes/android")) }
        assertTrue(afterSave.containsAll(listOf("GET /mobile/api/me/passes/android", "PATCH /mobile/api/membership/me/DIGITAL_KEY")))
        // This is checked over every request, including those before the post, so the earlier back
        // step must not have sent MAYBE_LATER either.
        assertTrue("PATCH /mobile/api/membership/me/MAYBE_LATER" !in backend.requests)
    }
}
