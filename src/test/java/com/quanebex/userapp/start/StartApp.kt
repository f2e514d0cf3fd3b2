/*
 * Brings up the app's launcher activity under Robolectric and reports what it shows. The activity
 * found through the package manager is built and set up, and the main looper is drained. The decor
 * view's tree is then printed depth-first, with the Compose texts nested under each compose view,
 * and the window is drawn to a PNG. main first checks that the app's classes load, then hands
 * start to JUnitCore and turns its result into the exit code.
 */
package com.quanebex.userapp.start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import java.io.File

/**
 * The README's start command: boots Robolectric, takes the launcher activity from the manifest, builds and
 * sets it up, prints the view tree and the Compose texts on screen, and saves a PNG of the window.
 * Run through JUnitCore by [main]; not a test (surefire does not pick its name).
 */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class StartApp {
    @Test
    fun start() {
        // Runs before RuntimeEnvironment.getApplication(), which under LazyLoad.ON is where
        // Robolectric creates the application.
        grantInstallPermissions()
        val context = RuntimeEnvironment.getApplication()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
        // first() throws when no activity of this package answers MAIN with the LAUNCHER category,
        // and the run ends there.
        val info = context.packageManager.queryIntentActivities(launcher, 0).first().activityInfo
        println("launcher activity: ${info.name}")
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(info.name) as Class<out Activity>
        // setup() takes the activity through create, start, postCreate, resume and visible.
        val activity = Robolectric.buildActivity(type, launcher).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.window.decorView
        print(root, 0)
        // The system property start.png overrides the path; without it the file is
        // target/start.png, relative to the working directory.
        val png = File(System.getProperty("start.png", "target/start.png"))
        runCatching {
            // Bitmap.createBitmap rejects a zero width or height, so a window that was never
            // measured still gets a 1x1 bitmap; any failure in this block is only printed.
            val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("window saved: ${png.absolutePath}")
        }.onFailure { println("window not saved: $it") }
    }

    private fun print(view: View, depth: Int) {
        // An id prints as #entryName, or as its number when the resources hold no entry name for
        // it; a view with NO_ID prints no id at all.
        println("  ".repeat(depth) + view.javaClass.name + (view.id.takeIf { it != View.NO_ID }
            ?.let { " #" + runCatching { view.resources.getResourceEntryName(it) }.getOrDefault(it.toString()) } ?: ""))
        if (view is ViewGroup) (0 until view.childCount).forEach { print(view.getChildAt(it), depth + 1) }
        // The compose view is matched by class name and its semantics owner is read through
        // reflection, so this code needs no compile-time reference to that class.
        if (view.javaClass.name == "androidx.compose.ui.platform.AndroidComposeView") {
            val owner = view.javaClass.getMethod("getSemanticsOwner").invoke(view) as androidx.compose.ui.semantics.SemanticsOwner
            texts(owner.unmergedRootSemanticsNode, depth + 1)
        }
    }

    /**
     * Walks the unmerged semantics tree, so each node prints only its own Text values, one line
     * each, indented one step deeper per level.
     */
    private fun texts(node: SemanticsNode, depth: Int) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { println("  ".repeat(depth) + "text: " + it.text) }
        node.children.forEach { texts(it, depth + 1) }
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            for (name in listOf("com.quanebex.userapp.UserApp", "com.quanebex.userapp.StartupActivity")) {
                // Class.forName with initialize set to false only checks that the class loads; it
                // does not run the class's static initializers.
                if (runCatching { Class.forName(name, false, StartApp::class.java.classLoader) }.isFailure) {
                    println("$name is not in the build yet (build/pending/app-shell.txt lists what does not compile): the app cannot start.")
                    return
                }
            }
            val result = JUnitCore.runClasses(StartApp::class.java)
            result.failures.forEach { println(it.trace) }
            System.exit(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
