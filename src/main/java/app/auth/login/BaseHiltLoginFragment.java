/*
 * Hooks this login fragment into Hilt: attaching builds a context wrapper tied to the fragment,
 * then injects the fragment's members once through the generated component. The wrapper is created
 * lazily by ensureComponentManager and shared by both onAttach overloads, injection and
 * getContext. getContext hands out the wrapper instead of the raw host context, and
 * onGetLayoutInflater clones the inflater onto its own wrapper.
 */
package app.auth.login;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.quanebex.userapp.modules.auth.presentation.login.PasswordLoginFragment;



import app.injection.ui.InjectableFragment;

public abstract class BaseHiltLoginFragment extends InjectableFragment {
    /**
     * Built at most once, on first need, and reused for the life of the fragment; getContext
     * returns this object.
     */
    public ContextWrapper componentManager;
    /**
     * Taken from the Hilt get-context flag when the wrapper is built; while true, getContext keeps
     * returning the wrapper even when the base context is null.
     */
    public boolean contextIsWrapper;
    /**
     * Keeps injectFragment to a single injection even if both onAttach overloads run for one
     * attach.
     */
    public boolean injected = false;

    /**
     * Attach order matters: the wrapper has to exist before injectFragment() runs.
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
        // On a repeated attach, the existing wrapper must belong to the same activity being
        // attached; a different one fails the check with the shown message.
        dagger.hilt.internal.Preconditions.checkState(current == null || FragmentComponentManager.findActivity(current) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.ensureComponentManager();
        this.injectFragment();
    }

    @Override
    public final Context getContext() {
        // Returns null only when the base context is null and the flag is false; in every other
        // case it returns the lazily built wrapper.
        if (super.getContext() == null && !this.contextIsWrapper) {
            return null;
        } else {
            this.ensureComponentManager();
            return this.componentManager;
        }
    }

    @Override
    public final void injectFragment() {
        // The flag is set before injecting. The casts require the component to implement
        // LoginFragmentInjector and this object to be a PasswordLoginFragment, otherwise a
        // ClassCastException is thrown.
        if (!this.injected) {
            this.injected = true;
            ((LoginFragmentInjector) generatedComponent()).injectPasswordLoginFragment((PasswordLoginFragment) this);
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
        // Cloning the inflater onto a wrapper gives views inflated through it a context bound to
        // this fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
