/*
 * Supplies Hilt attach, context and inflater handling for CreateVerificationCompleteFragment.
 * Either onAttach overload builds one component context wrapper around the host context, then
 * injects through the generated component cast to CreateVerificationCompleteFragmentInjector.
 * Since the wrapper is made once and kept, any later attach must come from the same activity;
 * getContext and the layout inflater both hand out wrapped contexts.
 */
package app.nav.args;

import android.app.Activity;
import android.content.Context;
import dagger.hilt.android.flags.FragmentGetContextFix;
import android.content.ContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.quanebex.userapp.modules.auth.presentation.create.CreateVerificationCompleteFragment;

import app.injection.ui.InjectableFragment;

public abstract class VerificationCompleteFragmentBase extends InjectableFragment {
    /**
     * Raised before inject is called, so repeated attaches skip injection.
     */
    public boolean injected = false;

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        injectFragment();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContextWrapper = this.componentContext;
        boolean sameActivity = true;
        // With no wrapper yet the check passes; afterwards the wrapper's activity must equal the
        // attaching one, or checkState fails.
        if (componentContextWrapper != null && FragmentComponentManager.findActivity(componentContextWrapper) != activity) {
            sameActivity = false;
        }
        dagger.hilt.internal.Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        injectFragment();
    }

    @Override
    public final Context getContext() {
        // Without a host context, null is returned while componentReady is false; when it is true
        // the wrapper built earlier comes back instead.
        if (super.getContext() == null && !this.componentReady) {
            return null;
        }
        initComponentContext();
        return this.componentContext;
    }

    @Override
    public final void injectFragment() {
        if (!this.injected) {
            this.injected = true;
            ((CreateVerificationCompleteFragmentInjector) generatedComponent()).inject((CreateVerificationCompleteFragment) this);
        }
    }

    public final void initComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.componentReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    public ContextWrapper componentContext;
    public boolean componentReady;
}
