/*
 * Drives the app, signed in as a member, from the plan tab to the digital key card and checks the
 * dialog shown when the allowed-pass call answers false. The flag is served before start. Beyond
 * memberBackend's answers, the backend serves only the allowed-pass path. The card has no text of
 * its own to match, so it is found by walking every Compose semantics tree under the window's
 * decor view.
 */
package com.quanebex.userapp.start

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsOwner
import androidx.compose.ui.semantics.getOrNull
import com.launchdarkly.sdk.LDValue
import com.launchdarkly.sdk.android.LDClient
import com.quanebex.userapp.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/** Job 32: with digital keys on, a member whom the pass service does not allow a pass taps the plan tab's digital key card and is told to contact the gym. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class DigitalKeyJobTest {
    @Test
    fun notAllowedMemberIsToldToContactGym() {
        // Served before startSignedIn, so the flag is already set when the app first starts; the
        // card this test clicks depends on it.
        LDClient.serve("digital-keys", LDValue.of(true))
        val backend = memberBackend { _, path ->
            if (path == "/mobile/api/me/passes/allowed") 200 to """{"isMemberAllowedToGeneratePass":false,"errors":null}""" else null
        }
        val (activity, nav) = startSignedIn(backend)
        awaitDestination(nav, R.id.homeFragment)
        assertTrue(showsText(activity.window.decorView, activity.getString(R.string.today_training).uppercase()))
        // The card shows only an icon: its title is the label of its click action.
        val label = activity.getString(R.string.today_digital_key_instructions)
        val card = { semanticsNodes(activity.window.decorView).firstOrNull { it.config.getOrNull(SemanticsActions.OnClick)?.label == label } }
        // Polls up to 50 times, 100 ms apart (about 5 s), idling the main looper each round so
        // pending work can run; once the card is found the remaining rounds do nothing, and if it
        // never appears card()!! below throws.
        repeat(50) { if (card() == null) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() } }
        // The click action is invoked straight from the semantics node, since the node was found
        // through semantics rather than by text.
        card()!!.config[SemanticsActions.OnClick].action!!.invoke()
        val dialog = dialogRoot()
        assertTrue(showsText(dialog, activity.getString(R.string.selected_access_type_member_general_error_new)))
        // Requests are recorded as "METHOD path", so this proves the dialog followed a real GET of
        // the allowed-pass path.
        assertTrue("GET /mobile/api/me/passes/allowed" in backend.requests)
    }

    /**
     * Each AndroidComposeView contributes its whole unmerged tree; other ViewGroups are searched
     * child by child, and plain views yield nothing.
     */
    private fun semanticsNodes(view: View): List<SemanticsNode> = when {
        // Matched by class name before the ViewGroup branch, so views nested inside a Compose view
        // are not walked. getSemanticsOwner is called by reflection, and generateSequence maps
        // each level to all of its children, stopping at an empty level, so flatten lists every
        // node level by level.
        view.javaClass.name == "androidx.compose.ui.platform.AndroidComposeView" ->
            generateSequence(listOf((view.javaClass.getMethod("getSemanticsOwner").invoke(view) as SemanticsOwner).unmergedRootSemanticsNode)) { l ->
                l.flatMap { it.children }.takeIf { it.isNotEmpty() }
            }.flatten().toList()
        view is ViewGroup -> (0 until view.childCount).flatMap { semanticsNodes(view.getChildAt(it)) }
        else -> emptyList()
    }
}
