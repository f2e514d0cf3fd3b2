/*
 * Both onAttach overloads first build the wrapping context, which happens only once, and then run
 * the one-time injection. getContext and onGetLayoutInflater hand out wrapped contexts, so lookups
 * made through them reach the fragment's component. The componentManager and injected fields are
 * shared state: a repeat attach reuses the first wrapper and skips injection.
 */
package app.brireno;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.injection.ui.InjectableFragment;

import com.quanebex.userapp.modules.brireno.BrireNoFragment;

/**
 * Base for BrireNoFragment. It wraps the context in a component wrapper and injects
 * dependencies once, on the first attach.
 */
public abstract class BrireNoFragmentBase extends InjectableFragment {
    public ContextWrapper componentManager;
    public boolean disableGetContext;
    public boolean injected = false;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentManager();
        injectFragment();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        // A second attach passes only when it is to the same activity the existing wrapper was
        // built for. Otherwise checkState throws with the given message.
        dagger.hilt.internal.Preconditions.checkState(
                componentManager == null || FragmentComponentManager.findActivity(componentManager) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentManager();
        injectFragment();
    }

    @Override
    public final Context getContext() {
        // Before attach the superclass context is null. Unless the fix-disabled flag was set, this
        // then returns null rather than building a wrapper.
        if (super.getContext() == null && !this.disableGetContext) {
            return null;
        } else {
            this.initComponentManager();
            return componentManager;
        }
    }

    @Override
    public final void injectFragment() {
        if (!this.injected) {
            // The flag is set before injecting, so a later attach never injects again. The cast
            // throws ClassCastException unless this instance is a BrireNoFragment.
            this.injected = true;
            ((BrireNoInjector) generatedComponent()).inject(
                    ((BrireNoFragment) this));
        }
    }

    public final void initComponentManager() {
        if (this.componentManager == null) {
            this.componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }

    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater carries a component wrapper, so views inflated with it see that
        // wrapped context rather than the plain one.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
