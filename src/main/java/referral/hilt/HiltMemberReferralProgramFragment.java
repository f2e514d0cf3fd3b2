/*
 * Base dialog fragment that ties Hilt injection to the attach lifecycle of the member referral
 * screen. Each onAttach overload runs the superclass, builds the component context wrapper once,
 * and then injects this instance, cast to MemberReferralProgramFragment, through the generated
 * component. The Activity overload also rejects a reattach to a different activity. getContext and
 * onGetLayoutInflater supply wrapped contexts that carry the fragment's component.
 */
package referral.hilt;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.quanebex.userapp.modules.referralprogram.MemberReferralProgramFragment;

import app.injection.ui.InjectableDialogFragment;



public abstract class HiltMemberReferralProgramFragment extends InjectableDialogFragment {
    public ContextWrapper componentManager;
    /**
     * Comes from the get-context fix flag; when it is true, getContext keeps handing out the
     * wrapper after the fragment's own context turns null.
     */
    public boolean hasCachedContext;
    /**
     * Set before the inject call, so injection happens at most once per instance.
     */
    public boolean injected5 = false;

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
        // A retained fragment must not be attached to a different activity.
        boolean sameContext = true;
        // With no wrapper yet this is the first attach and the check passes; later, the wrapper's
        // activity must be the same activity.
        if (componentContextWrapper != null && FragmentComponentManager.findActivity(componentContextWrapper) != activity) {
            sameContext = false;
        }
        dagger.hilt.internal.Preconditions.checkState(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentManager();
        injectFragment();
    }

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !this.hasCachedContext) {
            return null;
        }
        initComponentManager();
        return this.componentManager;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned with a wrapper around itself and this fragment, so inflated views
        // see the fragment's component.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final void injectFragment() {
        if (!this.injected5) {
            this.injected5 = true;
            ((MemberReferralProgramFragmentInjector) generatedComponent()).inject((MemberReferralProgramFragment) this);
        }
    }

    public final void initComponentManager() {
        // Built on first use only; later attaches reuse this wrapper, and the Activity overload
        // compares against it.
        if (this.componentManager == null) {
            this.componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.hasCachedContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
}
