/*
 * Mirrors soft keyboard visibility into Compose state on each layout pass. KeyboardDisposable
 * removes the listener when the effect ends, so both must be given the same view and listener.
 */
package handlers

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import com.norvorio.community.util.Keyboard

class KeyboardListener(private val view: View, private val state: MutableState<Keyboard>) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val visible = Rect().also { view.getWindowVisibleDisplayFrame(it) }
        val screenHeight = view.rootView.height
        // The gap below the visible frame counts as the keyboard once it passes 15% of root
        // height: a 2000 px root with a visible bottom of 1200 leaves 800 > 300, so Opened.
        state.value = if (screenHeight - visible.bottom > screenHeight * 0.15) Keyboard.Opened else Keyboard.Closed
    }
}

class KeyboardDisposable(private val view: View, private val listener: KeyboardListener) : DisposableEffectResult {
    override fun dispose() {
        view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
    }
}
