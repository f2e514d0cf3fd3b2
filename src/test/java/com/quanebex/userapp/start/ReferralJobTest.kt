/*
 * With the referral flag on, opens the referral program from the plan tab and shares the link. A
 * handler is registered for plain-text sends so the share has a target to resolve. After the tap
 * the main looper is idled for two seconds, and the next started activity must be a send whose
 * text ends with the link the backend returned.
 */
package com.quanebex.userapp.start

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.os.Looper
import com.launchdarkly.sdk.LDValue
import com.launchdarkly.sdk.android.LDClient
import com.quanebex.userapp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/** Job 37: with the referral program on, the plan tab's referral card opens the referral program, whose share button shares the member's referral link. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ReferralJobTest {
    @Test
    fun shareGuestPassFromPlanTab() {
        LDClient.serve("member-referral-feature", LDValue.of(true))
        val backend = memberBackend { _, path -> if (path == "/mobile/api/me/membership/referral") 200 to """{"url":"https://example.com/r/ann"}""" else null }
        val (activity, nav) = startSignedIn(backend)
        awaitDestination(nav, R.id.homeFragment)
        val root = activity.window.decorView
        clickText(root, activity.getString(R.string.today_referral_program_description))
        awaitDestination(tabNav(activity), R.id.memberReferralProgramFragment)
        val share = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "mail"; name = "Mail" } }
        shadowOf(activity.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_SEND).setType("text/plain"), share)
        clickText(root, activity.getString(R.string.member_referral_program_share_pass))
        // A fixed 2 s wait, 20 steps of 100 ms each idling the main looper, before the started
        // activity is read.
        repeat(20) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() }
        val sent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, sent.action)
        // Only the end of the text is checked, so words before the link are allowed.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("https://example.com/r/ann"))
        assertTrue("GET /mobile/api/me/membership/referral" in backend.requests)
    }
}
