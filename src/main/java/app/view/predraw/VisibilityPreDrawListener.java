/*
 * Runs before each draw and writes into a Compose state whether the view's root window insets
 * report type 8 as visible. When no root insets are available, it writes false.
 */
package app.view.predraw;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.compose.runtime.MutableState;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public final class VisibilityPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final View view;
    public final MutableState<Boolean> callback;

    public VisibilityPreDrawListener(View view, MutableState<Boolean> callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public final boolean onPreDraw() {
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(view);
        // Publishes whether insets of type 8 are currently visible on the view
        callback.setValue(insets != null && insets.isVisible(8) ? Boolean.TRUE : Boolean.FALSE);
        // Returning true lets every draw proceed, so the listener only observes and never cancels
        // a frame.
        return true;
    }
}
