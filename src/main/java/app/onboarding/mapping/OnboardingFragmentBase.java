/*
 * Ties an onboarding fragment to a dependency-injection component. Either onAttach overload builds
 * a component context wrapper, once, and then injects the fragment through the onboarding
 * injector, also once. getContext returns that wrapper. The layout inflater is cloned over a
 * wrapper built from it so inflated views see the component context. The null check on
 * componentContext and the injected flag let repeated attach calls reuse the first setup.
 */
package app.onboarding.mapping;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import android.content.ContextWrapper;

import com.quanebex.userapp.modules.onboarding.presentation.OnboardingFragment;

import app.injection.ui.InjectableFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class OnboardingFragmentBase extends InjectableFragment {

    /**
     * Created lazily on first attach or getContext and kept afterwards, even across a detach.
     */
    public ContextWrapper componentContext;

    /**
     * Read by getContext; when true, the wrapper is still returned after the base context has gone
     * null.
     */
    public boolean getContextFixDisabled;

    /**
     * Keeps injection to one run, although both attach overloads call injectFragment.
     */
    public boolean injected = false;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        injectFragment();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContextWrapper = this.componentContext;
        // Fails when the fragment is reattached to another activity, since the wrapper already
        // captured the first one.
        dagger.hilt.internal.Preconditions.checkState(componentContextWrapper == null || FragmentComponentManager.findActivity(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        injectFragment();
    }

    // Stays null while detached unless the get-context fix is disabled.
    @Override
    public final Context getContext() {
        if (super.getContext() == null && !this.getContextFixDisabled) {
            return null;
        }
        initComponentContext();
        return this.componentContext;
    }

    @Override
    public final void injectFragment() {
        if (!this.injected) {
            // Raised before injecting, so a second call is skipped even if the first injection
            // threw.
            this.injected = true;
            ((OnboardingInjector) generatedComponent()).inject((OnboardingFragment) this);
        }
    }

    public final void initComponentContext() {
        // Later calls keep the first wrapper and flag rather than rebuilding them.
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.getContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
        // The clone makes views inflated by this fragment resolve against the component context.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }
}
