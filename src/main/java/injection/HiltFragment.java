/*
 * Makes a fragment take its context and dependencies from a Hilt component. Both onAttach
 * overloads first call initComponentManager, which wraps the base context once, and then
 * injectFragment, which casts the generated component to FragmentInjector and injects this
 * fragment as a ServiceNotOfferedFragment. The componentManager wrapper and the injected flag
 * outlive a single attach, so the wrapper is built once and injection runs at most once.
 * getContext and onGetLayoutInflater hand out Hilt-wrapped contexts, so lookups and inflated views
 * resolve through the component.
 */
package injection;

import android.app.Activity;
import android.content.Context;
import dagger.hilt.android.flags.FragmentGetContextFix;
import android.content.ContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.injection.ui.InjectableFragment;

import com.quanebex.userapp.modules.coaching.notoffered.ServiceNotOfferedFragment;


public abstract class HiltFragment extends InjectableFragment {
    public ContextWrapper componentManager;
    public boolean wrapsContext;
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
        ContextWrapper componentContextWrapper = this.componentManager;
        // A repeated attach is accepted only when the existing wrapper belongs to this same
        // activity, because initComponentManager never replaces a wrapper and would otherwise keep
        // one bound to the old activity.
        dagger.hilt.internal.Preconditions.checkState(componentContextWrapper == null || FragmentComponentManager.findActivity(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentManager();
        injectFragment();
    }

    @Override
    public final Context getContext() {
        // After detach the base context is null, and null is returned unless wrapsContext is set,
        // rather than the wrapper kept from the earlier attach.
        if (super.getContext() == null && !this.wrapsContext) {
            return null;
        }
        initComponentManager();
        return this.componentManager;
    }

    @Override
    public final void injectFragment() {
        if (this.injected) {
            return;
        }
        // The flag is set before the inject call, so a repeated attach returns at the check above
        // and never injects twice.
        this.injected = true;
        ((FragmentInjector) generatedComponent()).inject((ServiceNotOfferedFragment) this);
    }

    public final void initComponentManager() {
        if (this.componentManager == null) {
            this.componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // wrapsContext is read only here, together with the wrapper's creation, and decides
            // what getContext returns after detach.
            this.wrapsContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned around a wrapper, so views it inflates also see the Hilt
        // component.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }
}
