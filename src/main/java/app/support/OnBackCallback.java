/*
 * Back-pressed callback that forwards each back press to a function and passes itself in, so the
 * function can act on this callback.
 */
package app.support;

import core.Unit;

import functions.Function1;

public final class OnBackCallback extends BackPressedCallback {
    public final Function1<BackPressedCallback, Unit> callback;

    public OnBackCallback(Function1 callback, boolean enabled) {
        super(enabled);
        this.callback = callback;
    }

    @Override
    public final void handleOnBackPressed() {
        this.callback.invoke((Object)this);
    }
}
