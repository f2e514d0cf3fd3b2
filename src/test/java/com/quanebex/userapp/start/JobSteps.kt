package com.quanebex.userapp.start

import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.MotionEvent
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog


/** Starts the app as the launcher (or a link's [intent]) does (UserApp, then StartupActivity) and hands back the activity and its navigation. */
internal fun startApp(intent: Intent? = null): Pair<StartupActivity, NavController> {
    grantInstallPermissions()
    // Android always has a default handler for uncaught exceptions, which Crashlytics hands them on to; without one
    // Crashlytics ends the JVM. This one reports them, so a test fails on them only where its own steps break.
    Thread.setDefaultUncaughtExceptionHandler { thread, e -> System.err.println("Uncaught in ${thread.name}: ${e.stackTraceToString()}") }
    // Animations off, as on a test device: an indeterminate progress bar would keep the main looper busy for ever.
    Settings.Global.putFloat(RuntimeEnvironment.getApplication().contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
    val activity = Robolectric.buildActivity(StartupActivity::class.java, intent).setup().get()
    val nav = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
    return activity to nav
}

/** Waits (up to 15 s, running the main looper) until the app shows [destination]. */
internal fun awaitDestination(nav: NavController, destination: Int) {
    repeat(150) { if (nav.currentDestination?.id != destination) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() } }
    assertEquals(destination, nav.currentDestination?.id)
}

/** The navigation of home's tabs (home's own host under the bottom navigation), once home shows. */
internal fun tabNav(activity: StartupActivity): NavController =
    (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!
        .childFragmentManager.findFragmentById(R.id.home_nav_host_fragment) as NavHostFragment).navController

/** Clicks the Compose element that shows [label] as text (else as description; in any case: buttons show it in capitals; a title showing it too is passed over), as a tap does (its own or its nearest clickable parent's action), waiting up to 15 s for it to be enabled. */
internal fun clickText(root: View, label: String) {
    repeat(150) {
        val clickable = { n: SemanticsNode -> generateSequence(n) { it.parent }.firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null } }
        val target = clickable(nodeShowing(root, label) { clickable(it) != null })!!
        if (SemanticsProperties.Disabled !in target.config) return target.config[SemanticsActions.OnClick].action!!.invoke().let {}
        Thread.sleep(100)
    }
    throw AssertionError("\"$label\" stays disabled")
}

/** Clicks the Compose element whose tap is labelled [label] for accessibility (a button that shows no text), as a tap does, waiting up to 15 s for it. */
internal fun clickLabelled(root: View, label: String) {
    repeat(150) {
        shadowOf(Looper.getMainLooper()).idle()
        composeViews(root).firstNotNullOfOrNull { view ->
            view.javaClass.getMethod("measureAndLayoutForTest").invoke(view)
            val owner = view.javaClass.getMethod("getSemanticsOwner").invoke(view) as SemanticsOwner
            find(owner.unmergedRootSemanticsNode) { it.config.getOrNull(SemanticsActions.OnClick)?.label == label && SemanticsProperties.Disabled !in it.config }
        }?.let { return it.config[SemanticsActions.OnClick].action!!.invoke().let {} }
        Thread.sleep(100)
    }
    throw AssertionError("nothing enabled is labelled \"$label\"")
}

/** Whether the element that shows [label] (or its nearest clickable parent) takes taps now. */
internal fun isEnabled(root: View, label: String): Boolean =
    SemanticsProperties.Disabled !in generateSequence(nodeShowing(root, label)) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }.config

/** Taps the element that shows [label] at its centre, as a finger does (for a card whose semantics leave out its click action); it must lie on screen. */
internal fun tapText(root: View, label: String) {
    val centre = nodeShowing(root, label).boundsInWindow.center
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) root.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, centre.x, centre.y, 0))
    shadowOf(Looper.getMainLooper()).idle()
}

/** Drags the element that shows [label] from its centre leftwards across the screen, as a finger swipes a card away, and lets it settle. */
internal fun swipeLeft(root: View, label: String) {
    val centre = nodeShowing(root, label).boundsInWindow.center
    val xs = listOf(centre.x) + (1..10).map { centre.x - it * root.width / 10f }
    xs.forEachIndexed { i, x ->
        val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; xs.lastIndex -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
        root.dispatchTouchEvent(MotionEvent.obtain(0, i * 16L, action, x, centre.y, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }
    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
}

/** Types [text] into the Compose text field that shows [label] (its label or placeholder, also one drawn beside it), as the keyboard does. */
internal fun typeText(root: View, label: String, text: String) {
    val editable = { n: SemanticsNode -> n.config.getOrNull(SemanticsActions.SetText) != null }
    val field = { n: SemanticsNode -> generateSequence(n) { it.parent }.firstOrNull(editable) ?: n.parent?.children?.firstOrNull(editable) }
    field(nodeShowing(root, label) { field(it) != null })!!.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
}

/** Whether a Compose element under [root] shows [label] (as text, or as a text field's content). */
internal fun showsText(root: View, label: String): Boolean = runCatching { nodeShowing(root, label) }.isSuccess

/** Whether a progress bar still shows under [root] after waiting (up to 15 s, running the main looper) for it to go. */
internal fun showsProgress(root: View): Boolean {
    repeat(150) {
        shadowOf(Looper.getMainLooper()).idle()
        if (composeViews(root).none { view -> view.javaClass.getMethod("measureAndLayoutForTest").invoke(view)
                find((view.javaClass.getMethod("getSemanticsOwner").invoke(view) as SemanticsOwner).unmergedRootSemanticsNode) { SemanticsProperties.ProgressBarRangeInfo in it.config } != null }) return false
        Thread.sleep(100)
    }
    return true
}

/** Flips the switch beside the element that shows [label] (in the same row or card), as a tap does. */
internal fun toggleBeside(root: View, label: String) {
    nodeShowing(root, label).parent!!.children.first { SemanticsProperties.ToggleableState in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
}

/** Clicks the first clickable element after the one that shows [label] (or after the nearest element holding it), as a tap does: for a chart or card drawn without a label of its own. */
internal fun clickAfter(root: View, label: String) {
    var node = nodeShowing(root, label)
    while (true) {
        val siblings = node.parent!!.children
        siblings.drop(siblings.indexOfFirst { it.id == node.id } + 1).firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null }
            ?.let { return it.config[SemanticsActions.OnClick].action!!.invoke().let {} }
        node = node.parent!!
    }
}

/** The window of the showing dialog that shows [label] (of the last one shown, with none), as Compose dialogs draw in a window of their own, waiting (up to 15 s, running the main looper) until one does. */
internal fun dialogRoot(label: String? = null): View {
    repeat(150) {
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && (label == null || nodeNow(it.window!!.decorView, label) != null) }?.let { return it.window!!.decorView }
        Thread.sleep(100)
    }
    throw AssertionError("no dialog shows \"$label\"")
}

/** Clicks the element that shows [label] in the showing popup (a menu's: a window of its own), running the main looper task by task, as a popup's frames keep it from idling under Robolectric. */
internal fun clickInPopup(label: String) {
    val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
    val views = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }
    repeat(150) {
        repeat(100) { shadowOf(Looper.getMainLooper()).runOneTask() }
        (views.get(global) as List<*>).filterIsInstance<View>().firstNotNullOfOrNull { nodeNow(it, label) }?.let { node ->
            return generateSequence(node) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }.config[SemanticsActions.OnClick].action!!.invoke().let {}
        }
        Thread.sleep(100)
    }
    throw AssertionError("no popup shows \"$label\"")
}

/** The element under [root] that shows [label] (and [fits]), waiting (up to 15 s, running the main looper) until the screen draws it. */
private fun nodeShowing(root: View, label: String, fits: (SemanticsNode) -> Boolean = { true }): SemanticsNode {
    repeat(150) {
        shadowOf(Looper.getMainLooper()).idle()
        nodeNow(root, label, fits)?.let { return it }
        Thread.sleep(100)
    }
    throw AssertionError("no element shows \"$label\"")
}

/** The element under [root] that shows [label] (and [fits]) now, if any. */
private fun nodeNow(root: View, label: String, fits: (SemanticsNode) -> Boolean = { true }): SemanticsNode? =
    composeViews(root).firstNotNullOfOrNull { view ->
        // Compose lays out changed content when it draws, and Robolectric does not draw: lay it out as a frame would.
        view.javaClass.getMethod("measureAndLayoutForTest").invoke(view)
        val owner = view.javaClass.getMethod("getSemanticsOwner").invoke(view) as SemanticsOwner
        find(owner.unmergedRootSemanticsNode) { n -> (n.config.getOrNull(SemanticsProperties.Text).orEmpty() + listOfNotNull(n.config.getOrNull(SemanticsProperties.EditableText)))
            .any { it.text.trim().equals(label, ignoreCase = true) } && fits(n) }
            ?: find(owner.unmergedRootSemanticsNode) { n -> n.config.getOrNull(SemanticsProperties.ContentDescription)?.any { it.equals(label, ignoreCase = true) } == true }
    }

internal fun composeViews(view: View): List<View> = when {
    view.javaClass.name == "androidx.compose.ui.platform.AndroidComposeView" -> listOf(view)
    view is ViewGroup -> (0 until view.childCount).flatMap { composeViews(view.getChildAt(it)) }
    else -> emptyList()
}

private fun find(node: SemanticsNode, match: (SemanticsNode) -> Boolean): SemanticsNode? =
    if (match(node)) node else node.children.firstNotNullOfOrNull { find(it, match) }
