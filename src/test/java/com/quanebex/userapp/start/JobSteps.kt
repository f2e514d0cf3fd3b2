package com.quanebex.userapp.start

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsOwner
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.quanebex.userapp.R
import com.quanebex.userapp.StartupActivity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf


/** Starts the app as the launcher does (UserApp, then StartupActivity) and hands back the activity and its navigation. */
internal fun startApp(): Pair<StartupActivity, NavController> {
    grantInstallPermissions()
    val activity = Robolectric.buildActivity(StartupActivity::class.java).setup().get()
    val nav = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
    return activity to nav
}

/** Waits (up to 5 s, running the main looper) until the app shows [destination]. */
internal fun awaitDestination(nav: NavController, destination: Int) {
    repeat(50) { if (nav.currentDestination?.id != destination) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() } }
    assertEquals(destination, nav.currentDestination?.id)
}

/** Clicks the Compose element that shows [label] (in any case: buttons show it in capitals), as a tap does (its own or its nearest clickable parent's action). */
internal fun clickText(root: View, label: String) {
    val node = composeViews(root).firstNotNullOf { view ->
        val owner = view.javaClass.getMethod("getSemanticsOwner").invoke(view) as SemanticsOwner
        find(owner.unmergedRootSemanticsNode) { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text.equals(label, ignoreCase = true) } == true }
    }
    generateSequence(node) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
        .config[SemanticsActions.OnClick].action!!.invoke()
}

private fun composeViews(view: View): List<View> = when {
    view.javaClass.name == "androidx.compose.ui.platform.AndroidComposeView" -> listOf(view)
    view is ViewGroup -> (0 until view.childCount).flatMap { composeViews(view.getChildAt(it)) }
    else -> emptyList()
}

private fun find(node: SemanticsNode, match: (SemanticsNode) -> Boolean): SemanticsNode? =
    if (match(node)) node else node.children.firstNotNullOfOrNull { find(it, match) }
