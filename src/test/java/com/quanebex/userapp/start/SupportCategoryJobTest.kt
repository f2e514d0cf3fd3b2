/*
 * Drives the support flow from the profile through a category and a subcategory to the contact
 * screen. It then taps the gym's number and checks the dial intent that the app starts. The
 * enhanced-support flag is served true first, since that flag decides this path.
 */
package com.quanebex.userapp.start

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import com.launchdarkly.sdk.LDValue
import com.launchdarkly.sdk.android.LDClient
import com.quanebex.userapp.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/** Job 35 (categories): with enhanced support on, a member's billing question leads to their gym's contacts instead of a ticket, and the number fills in a dialer. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SupportCategoryJobTest {
    @Test
    fun billingQuestionCallsTheGym() {
        LDClient.serve("enhanced-support", LDValue.of(true))
        val (activity, home) = openFromProfile(memberBackend(), R.string.support_title, R.id.supportFragment)
        val root = activity.window.decorView
        clickText(root, activity.getString(R.string.support_category_gym_membership))
        awaitDestination(home, R.id.supportCategoryFragment)
        clickText(root, activity.getString(R.string.support_subcategory_billing_question))
        awaitDestination(home, R.id.contactSupportFragment)
        // The package manager is told that this exact dial intent resolves, so the app finds a
        // handler when the number is tapped.
        val dialer = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "dialer"; name = "Dialer" } }
        shadowOf(activity.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_DIAL, Uri.parse("tel:+16125550100")), dialer)
        clickText(root, "+16125550100")
        shadowOf(Looper.getMainLooper()).idle()
        // nextStartedActivity hands over the oldest started intent not yet taken, which here is
        // the dial started by the tap.
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:+16125550100", dial.dataString)
    }
}
