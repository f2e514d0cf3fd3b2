/*
 * Base fragment that wraps its context in a Hilt component-aware wrapper and injects its
 * dependencies once. Both onAttach overloads create the wrapper lazily through initializeComponent
 * and then call injectFragment. getContext and onGetLayoutInflater hand out wrapped contexts
 * instead of the raw ones. The componentManager, contextNeedsCheck and injected fields are set on
 * the first attach and kept across later calls.
 */
package app.coaching;

import android.app.Activity;
import android.content.Context;
import dagger.hilt.android.flags.FragmentGetContextFix;
import android.content.ContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.quanebex.userapp.modules.coaching.group.GroupTrainingDescriptionFragment;


import app.injection.ui.BaseFragment;

public abstract class InjectableFragment extends BaseFragment {
    public ContextWrapper componentManager;
    /**
     * Set from FragmentGetContextFix when the wrapper is created; when true, getContext returns
     * the wrapper even after the base context has become null.
     */
    public boolean contextNeedsCheck;
    /**
     * Guards injectFragment so injection runs at most once per instance, even if the fragment is
     * attached repeatedly.
     */
    public boolean injected;

    public InjectableFragment() {
        this.injected = false;
    }

    @Override
    final public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponent();
        injectFragment();
    }

    @Override
    final public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentManager = this.componentManager;
        boolean sameContext = false;
        // A null manager means this is the first attach. Otherwise findActivity on the existing
        // manager must return this same activity, or the check below fails.
        if (componentManager == null || FragmentComponentManager.findActivity(componentManager) == activity) {
            sameContext = true;
        }
        dagger.hilt.internal.Preconditions.checkState(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponent();
        injectFragment();
    }

    @Override
    final public Context getContext() {
        // After detach the base context is null; unless the fix flag is set, this reports null
        // rather than returning the wrapper.
        if (super.getContext() == null && !this.contextNeedsCheck) {
            return null;
        }
        initializeComponent();
        return this.componentManager;
    }

    // Wraps the fragment's context once, on first use.
    final public void initializeComponent() {
        if (this.componentManager == null) {
            // The wrapper is built from the base context available at this moment and is never
            // rebuilt. The onAttach(Activity) overload checks that later attaches use the same
            // activity.
            this.componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextNeedsCheck = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void injectFragment() {
        if (!this.injected) {
            // The flag is set before calling inject, so a nested call to injectFragment during
            // injection does nothing.
            this.injected = true;
            ((GroupTrainingInjector) generatedComponent()).inject((GroupTrainingDescriptionFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Clones the inflater onto a wrapper tied to this fragment, so views inflated for it get
        // the wrapped context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
