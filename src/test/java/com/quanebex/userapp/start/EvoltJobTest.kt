/*
 * Runs the Evolt connect-and-view flow end to end under AppTestRunner, with the evolt flag on and
 * a LocalBackend that answers the user, membership, gym, scanner commands and scan list. The test
 * types email and phone, then the code, and reaches the scan list while a latch holds back its
 * first page. It checks that the progress bar is drawn after the loading text, then releases the
 * page and opens the scan. drawOrder and walk read the Compose semantics tree to produce that
 * order.
 */
package com.quanebex.userapp.start

import android.view.View
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsOwner
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.launchdarkly.sdk.LDValue
import com.launchdarkly.sdk.android.LDClient
import com.quanebex.userapp.R
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication

/** Job 39 (Evolt): a member with an Evolt id connects their body-scan account from the profile (email and phone, then the emailed code) and opens a scan's results. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class EvoltJobTest {
    @Test
    fun connectsAccountAndOpensScan() {
        // The evolt flag is served as true before the app starts.
        LDClient.serve("evolt", LDValue.of(true))
        // The link command sets this flag. Only after that do body-composition requests outside
        // the first-page path get scans.
        var linked = false
        // The first-page scan request blocks on this latch for up to 15 s, keeping the list in its
        // loading state until countDown.
        val scansHeld = CountDownLatch(1)
        val backend = LocalBackend { method, path ->
            when {
                // Replaces the null member type with MEMBER and adds an evolt id to the user.
                path.startsWith("/mobile/api/me/user?") -> 200 to LocalBackend.USER.replace("\"memberType\":null", "\"memberType\":\"MEMBER\",\"evoltId\":\"ev1\"")
                method == "GET" && path == "/mobile/api/membership/me" -> 200 to MEMBERSHIP
                method == "GET" && path == "/mobile/api/me/user/my-gym" -> 200 to MY_GYM
                method == "POST" && path == "/mobile/api/me/scanners/commands/trigger" -> 200 to "{}"
                method == "POST" && path == "/mobile/api/me/scanners/commands/link" -> { linked = true; 200 to "{}" }
                // This branch comes before the linked one, so the first page waits on the latch
                // even after linking.
                path.startsWith("/mobile/api/me/scanners/body-composition?page=1&pageSize=25") -> { scansHeld.await(15, TimeUnit.SECONDS); 200 to SCANS }
                path.startsWith("/mobile/api/me/scanners/body-composition") && linked -> 200 to SCANS
                else -> null
            }
        }
        // The pair gives the activity and the tab navigation that awaitDestination uses below.
        val (activity, tabs) = openFromProfile(backend, R.string.evolt_connect_body_scan_account, R.id.connectEvoltAccountFragment)
        val root = activity.window.decorView
        typeText(root, activity.getString(R.string.evolt_enter_email), "ann@example.com")
        typeText(root, activity.getString(R.string.evolt_enter_phone), "+16502530000")
        clickText(root, activity.getString(R.string.evolt_next))
        awaitDestination(tabs, R.id.verifyEvoltAccountFragment)
        typeText(root, activity.getString(R.string.evolt_enter_code), "123456")
        clickText(root, activity.getString(R.string.evolt_next))
        awaitDestination(tabs, R.id.evoltScanResultListFragment)
        // While the scans load, the progress bar is drawn after (over) the loading view's text and background.
        assertTrue(showsText(root, activity.getString(R.string.evolt_wait_a_moment)))
        val drawn = drawOrder(root)
        // The bar must come later in the list than the loading text. For example, the text at 0
        // and "bar" at 1 passes. A missing bar gives indexOf -1, which fails because the text was
        // just shown.
        assertTrue(drawn.indexOf("bar") > drawn.indexOf(activity.getString(R.string.evolt_wait_a_moment)))
        // Releases the held request so the scan list can fill in.
        scansHeld.countDown()
        clickText(root, "March 05, 2024")
        awaitDestination(tabs, R.id.evoltScanResultFragment)
        assertTrue(showsText(root, activity.getString(R.string.evolt_bwi_score)))
        // The scan's 70.5 kg shown in pounds: 70.5 × 2.20462 ≈ 155.4.
        assertTrue(showsText(root, "155.4 lbs"))
        assertTrue(backend.requests.containsAll(listOf("POST /mobile/api/me/scanners/commands/trigger", "POST /mobile/api/me/scanners/commands/link")))
    }

    /** The texts on screen and "bar" for each progress bar, in the order Compose draws them. */
    private fun drawOrder(root: View): List<String> =
        composeViews(root).flatMap { walk((it.javaClass.getMethod("getSemanticsOwner").invoke(it) as SemanticsOwner).unmergedRootSemanticsNode) }

    /**
     * Each node yields "bar" if it has a progress range, then its texts, then the results of its
     * children in order. This pre-order walk is what drawOrder takes as the draw order.
     */
    private fun walk(node: SemanticsNode): List<String> = listOfNotNull(node.config.getOrNull(SemanticsProperties.ProgressBarRangeInfo)?.let { "bar" }) +
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { walk(it) }

    /**
     * SCANS holds a single scan, whose weightKg produces the pounds figure checked above.
     */
    private companion object {
        /** One body-composition scan (BodyCompositionResource). */
        const val SCANS = """{"bodyCompositions":[{"createdDateTime":"2024-03-05T09:30:00Z","bioAge":31,"fitnessScore":72,"weightKg":70.5,
            "weightOptimalRange":{"min":60.0,"max":75.0},"leanBodyMassKg":54.2,"leanBodyMassOptimalRange":{"min":50.0,"max":60.0},
            "bodyFatPercentage":21.4,"bodyFatPercentageOptimalRange":{"min":18.0,"max":25.0},"skeletalMuscleMassKg":30.1,
            "skeletalMuscleMassKgOptimalRange":{"min":28.0,"max":34.0},"bodyFatMassKg":15.1,"bodyFatMassKgOptimalRange":{"min":12.0,"max":18.0},
            "totalBodyWaterKg":39.8,"totalBodyWaterKgOptimalRange":{"min":36.0,"max":44.0},"visceralFatMassKg":1.2,"bwiScore":6.5}]}"""
    }
}
