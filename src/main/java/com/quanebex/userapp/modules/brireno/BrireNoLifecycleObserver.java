/*
 * Reacts to lifecycle events of whatever owner it is registered on. Each ON_RESUME calls
 * onUpdateEvolt on the wrapped BrireNoFragment's view model, so that call repeats every time the
 * owner resumes. Every other event is ignored.
 */
package com.quanebex.userapp.modules.brireno;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class BrireNoLifecycleObserver implements LifecycleEventObserver {
    public final BrireNoFragment fragment;

    public BrireNoLifecycleObserver(BrireNoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        switch (event) {
            case ON_RESUME: {
                this.fragment.getViewModel().onUpdateEvolt();
                return;
            }
            default:
                return;
        }
    }
}
