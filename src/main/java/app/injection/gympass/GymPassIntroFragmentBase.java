/*
 * Runs dependency injection for the gym pass intro sheet when it attaches. Each onAttach overload
 * first builds, once, a context wrapper tied to this fragment, then injects through the inherited
 * component cast to GymPassIntroInjector. getContext and the layout inflater hand out such
 * wrappers, so views and callers reach the same component.
 */
package app.injection.gympass;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.quanebex.userapp.modules.coaching.gympass.GymPassIntroFragment;

import app.injection.ui.InjectableSheetFragment;

public abstract class GymPassIntroFragmentBase extends InjectableSheetFragment {
	public ContextWrapper componentContext;
	public boolean injected = false;
	public boolean usesWrappedContext;

	@Override
	public final void onAttach(Context context) {
		super.onAttach(context);
		prepareComponentContext();
		injectFragment();
	}

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		ContextWrapper componentContextWrapper = this.componentContext;
		// Throws IllegalStateException when an existing wrapper belongs to a different activity
		// than the one now attaching; a first attach passes.
		dagger.hilt.internal.Preconditions.checkState(componentContextWrapper == null || FragmentComponentManager.findActivity(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
		prepareComponentContext();
		injectFragment();
	}

	@Override
	public final Context getContext() {
		// With no host context, the wrapper is still returned only if the flag stored by
		// prepareComponentContext is true.
		if (super.getContext() == null && !this.usesWrappedContext) {
			return null;
		}
		prepareComponentContext();
		return this.componentContext;
	}

	@Override
	public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
		LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);

		return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
	}

	public final void prepareComponentContext() {
		if (this.componentContext == null) {
			this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
			this.usesWrappedContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
		}
	}

	@Override
	public final void injectFragment() {
		// The flag is set before injecting, so later attaches skip injection; the cast needs this
		// object to be a GymPassIntroFragment.
		if (!this.injected) {
			this.injected = true;
			((GymPassIntroInjector) generatedComponent()).inject((GymPassIntroFragment) this);
		}
	}
}
