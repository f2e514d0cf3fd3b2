/*
 * Ties a dialog fragment to a dependency-injection component. Both onAttach overloads first build
 * a component context wrapper, once per instance, through initComponentContext, and then inject
 * the fragment, once, through the access-type injector. getContext returns that same wrapper. The
 * layout inflater is cloned over a wrapper built from it, so inflated views also see the component
 * context. The null check on componentContext and the injected flag let repeated lifecycle calls
 * reuse the first setup.
 */
package accesstype.injection;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.quanebex.userapp.modules.accesstype.SelectedAccessTypeFragment;


import app.injection.ui.InjectableDialogFragment;


public abstract class AccessTypeFragmentBase extends InjectableDialogFragment {

    /**
     * Built on the first attach or the first getContext call and never cleared, so it outlives a
     * detach.
     */
    public ContextWrapper componentContext;

    /**
     * Read by getContext; when true, the wrapper is returned even after the base context has gone
     * null.
     */
    public boolean getContextFixDisabled;
    /**
     * Keeps injection to one run, although both onAttach overloads call injectFragment.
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
        // Reattaching to a different activity fails here, because the cached wrapper still points
        // at the first one.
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
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
        // Inflating through this clone makes views built by the fragment receive the component
        // context instead of the plain host context.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public final void injectFragment() {
        if (!this.injected) {
            // Set before the inject call, so a second call does nothing even if the first
            // injection threw.
            this.injected = true;
            ((AccessTypeInjector) generatedComponent()).inject((SelectedAccessTypeFragment) this);
        }
    }

    public final void initComponentContext() {
        // Only the first call captures a context; later calls keep that wrapper and flag.
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.getContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
}
