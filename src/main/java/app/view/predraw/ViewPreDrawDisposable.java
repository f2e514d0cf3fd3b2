/*
 * Undoes a pre-draw listener registration when a Compose disposable effect is disposed, by
 * removing the stored listener from the view's current tree observer.
 */
package app.view.predraw;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.compose.runtime.DisposableEffectResult;

public final class ViewPreDrawDisposable implements DisposableEffectResult {
    public final ViewTreeObserver.OnPreDrawListener listener;
    public final View view;

    public ViewPreDrawDisposable(View view, VisibilityPreDrawListener listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public final void dispose() {
        view.getViewTreeObserver().removeOnPreDrawListener(listener);
    }
}
