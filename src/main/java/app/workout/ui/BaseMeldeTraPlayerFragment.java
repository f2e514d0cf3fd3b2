/*
 * Hooks this player fragment into Hilt: attaching creates a context wrapper bound to the fragment,
 * then injects its members a single time through the generated component. ensureComponentManager
 * builds the wrapper lazily, and the two onAttach overloads, injection and getContext all share
 * it. getContext hands out the wrapper, and onGetLayoutInflater clones inflaters onto a wrapper of
 * their own.
 */
package app.workout.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.quanebex.userapp.modules.oblania.MeldeTraPlayerFragment;

import android.content.ContextWrapper;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;


import app.injection.ui.InjectableFragment;

public abstract class BaseMeldeTraPlayerFragment extends InjectableFragment {
    /**
     * Created once on first need and then reused; getContext returns this instance.
     */
    public ContextWrapper componentManager;
    /**
     * Set from the Hilt get-context flag when the wrapper is made; while true, getContext returns
     * the wrapper even after the base context becomes null.
     */
    public boolean contextIsWrapper;
    /**
     * Guards against injecting twice when both attach callbacks fire for one attach.
     */
    public boolean injected = false;

    /**
     * The wrapper must exist before injectFragment() runs.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.ensureComponentManager();
        this.injectFragment();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper current = this.componentManager;
        // A repeated attach must come from the activity the existing wrapper belongs to; a
        // different activity fails the check with the shown message.
        dagger.hilt.internal.Preconditions.checkState(current == null || FragmentComponentManager.findActivity(current) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.ensureComponentManager();
        this.injectFragment();
    }

    @Override
    public final Context getContext() {
        // Null comes back only when the base context is null and the flag is false.
        if (super.getContext() == null && !this.contextIsWrapper) {
            return null;
        } else {
            this.ensureComponentManager();
            return this.componentManager;
        }
    }

    @Override
    public final void injectFragment() {
        // The flag is flipped before the call. The component must implement
        // OblaNiaFragmentInjector and this object must be a MeldeTraPlayerFragment, or a
        // ClassCastException is thrown.
        if (!this.injected) {
            this.injected = true;
            ((OblaNiaFragmentInjector) generatedComponent()).injectOblaNiaFragment((MeldeTraPlayerFragment) this);
        }
    }

    public final void ensureComponentManager() {
        if (this.componentManager == null) {
            this.componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextIsWrapper = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Views inflated through the clone see a context bound to this fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
