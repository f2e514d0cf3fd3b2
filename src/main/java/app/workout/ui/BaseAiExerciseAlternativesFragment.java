/*
 * Hooks this alternatives dialog sheet into Hilt: attaching builds a context wrapper tied to the
 * sheet, then injects its members once through the generated component. The wrapper is made lazily
 * by ensureComponentManager and shared by both onAttach overloads, injection and getContext.
 * getContext returns that wrapper in place of the host context, and onGetLayoutInflater clones
 * inflaters onto a wrapper of their own.
 */
package app.workout.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.quanebex.userapp.modules.oblania.AiExerciseAlternativesFragment;

import android.content.ContextWrapper;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import app.injection.ui.InjectableDialogSheet;

public abstract class BaseAiExerciseAlternativesFragment extends InjectableDialogSheet {
    /**
     * Built at most once, when first needed, and then returned by getContext for the rest of the
     * sheet's life.
     */
    public ContextWrapper componentManager;
    /**
     * Read from the Hilt get-context flag at wrapper creation; while true, getContext returns the
     * wrapper even when the base context is null.
     */
    public boolean contextIsWrapper;
    /**
     * Stops a second injection when both onAttach overloads run during the same attach.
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
        // If a wrapper already exists, its activity must be the one being attached; otherwise the
        // check fails with the shown message.
        dagger.hilt.internal.Preconditions.checkState(current == null || FragmentComponentManager.findActivity(current) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.ensureComponentManager();
        this.injectFragment();
    }

    @Override
    public final Context getContext() {
        // Null is returned only when the base context is null and the flag is false; otherwise the
        // wrapper is built if needed and returned.
        if (super.getContext() == null && !this.contextIsWrapper) {
            return null;
        } else {
            this.ensureComponentManager();
            return this.componentManager;
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Inflating through this clone gives views a context bound to this sheet's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void injectFragment() {
        // The flag is set before the call. The component must implement
        // AlternativesFragmentInjector and this object must be an AiExerciseAlternativesFragment,
        // or the casts throw ClassCastException.
        if (!this.injected) {
            this.injected = true;
            ((AlternativesFragmentInjector) generatedComponent()).injectAlternativesFragment((AiExerciseAlternativesFragment) this);
        }
    }

    public final void ensureComponentManager() {
        if (this.componentManager == null) {
            this.componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextIsWrapper = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

}
