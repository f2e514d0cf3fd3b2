package com.quanebex.userapp.start

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsOwner
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.quanebex.userapp.R
import com.quanebex.userapp.StartupActivity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog


/** Starts the app as the launcher (or a link's [intent]) does (UserApp, then StartupActivity) and hands back the activity and its navigation. */
internal fun startApp(intent: Intent? = null): Pair<StartupActivity, NavController> {
    grantInstallPermissions()
    // Android always has a default handler for uncaught exceptions, which Crashlytics hands them on to; without one
    // Crashlytics ends the JVM. This one reports them, so a test fails on them only where its own steps break.
    Thread.setDefaultUncaughtExceptionHandler { thread, e -> System.err.println("Uncaught in ${thread.name}: ${e.stackTraceToString()}") }
    val activity = Robolectric.buildActivity(StartupActivity::class.java, intent).setup().get()
    val nav = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
    return activity to nav
}

/** Waits (up to 5 s, running the main looper) until the app shows [destination]. */
internal fun awaitDestination(nav: NavController, destination: Int) {
    repeat(50) { if (nav.currentDestination?.id != destination) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() } }
    assertEquals(destination, nav.currentDestination?.id)
}

/** Clicks the Compose element that shows [label] (in any case: buttons show it in capitals), as a tap does (its own or its nearest clickable parent's action), waiting up to 5 s for it to be enabled. */
internal fun clickText(root: View, label: String) {
    repeat(50) {
        val target = generateSequence(nodeShowing(root, label)) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
        if (SemanticsProperties.Disabled !in target.config) return target.config[SemanticsActions.OnClick].action!!.invoke().let {}
        Thread.sleep(100)
    }
    throw AssertionError("\"$label\" stays disabled")
}

/** Types [text] into the Compose text field that shows [label] (its placeholder), as the keyboard does. */
internal fun typeText(root: View, label: String, text: String) {
    generateSequence(nodeShowing(root, label)) { it.parent }.first { it.config.getOrNull(SemanticsActions.SetText) != null }
        .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
}

/** Whether a Compose element under [root] shows [label]. */
internal fun showsText(root: View, label: String): Boolean = runCatching { nodeShowing(root, label) }.isSuccess

/** The window of the dialog shown last (Compose dialogs draw in a window of their own). */
internal fun dialogRoot(): View {
    shadowOf(Looper.getMainLooper()).idle()
    return ShadowDialog.getLatestDialog().window!!.decorView
}

/** The element under [root] that shows [label], waiting (up to 5 s, running the main looper) until the screen draws it. */
private fun nodeShowing(root: View, label: String): SemanticsNode {
    repeat(50) {
        shadowOf(Looper.getMainLooper()).idle()
        composeViews(root).firstNotNullOfOrNull { view ->
            val owner = view.javaClass.getMethod("getSemanticsOwner").invoke(view) as SemanticsOwner
            find(owner.unmergedRootSemanticsNode) { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text.trim().equals(label, ignoreCase = true) } == true }
        }?.let { return it }
        Thread.sleep(100)
    }
    throw AssertionError("no element shows \"$label\"")
}

private fun composeViews(view: View): List<View> = when {
    view.javaClass.name == "androidx.compose.ui.platform.AndroidComposeView" -> listOf(view)
    view is ViewGroup -> (0 until view.childCount).flatMap { composeViews(view.getChildAt(it)) }
    else -> emptyList()
}

private fun find(node: SemanticsNode, match: (SemanticsNode) -> Boolean): SemanticsNode? =
    if (match(node)) node else node.children.firstNotNullOfOrNull { find(it, match) }
