/*
 * Observer to add to a lifecycle: it finds the hosting Activity from its context and toggles that
 * window's keep-screen-on flag.
 */
package playback

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.WindowManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/** Keeps the screen on while the full-screen reels are resumed, so a playing reel does not dim it. */
class ReelLifecycleObserver(private val context: Context) : DefaultLifecycleObserver {
    /**
     * Worked out again on each read: it unwraps ContextWrapper layers until it meets an Activity,
     * and gives null if the chain ends first, in which case both callbacks do nothing.
     */
    private val activity: Activity?
        get() {
            var ctx = context
            while (ctx is ContextWrapper) {
                if (ctx is Activity) return ctx
                ctx = ctx.baseContext
            }
            return null
        }

    override fun onResume(owner: LifecycleOwner) {
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onPause(owner: LifecycleOwner) {
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}
