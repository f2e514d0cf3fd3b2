/*
 * Waits by polling the main looper, draining it before each check so that posted work has the
 * chance to make done true.
 */
package com.quanebex.userapp.testing

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [done] holds, for up to 5 s; else fails, telling what [seen] gives. */
fun awaitMain(seen: () -> Any?, done: () -> Boolean) {
    // 500 rounds with a 10 ms sleep each come to about 5 s, plus whatever time the drained tasks
    // take.
    repeat(500) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(10)
    }
    throw AssertionError("never happened; ${seen()}")
}
