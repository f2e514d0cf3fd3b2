/*
 * Base class that wires dependency injection into the community fragment. Both onAttach overloads
 * create a component-manager ContextWrapper around the host context and then inject exactly once
 * through the generated component. getContext hands out that wrapper, and onGetLayoutInflater
 * clones the inflater into a wrapper, so inflated views and fragment code see the injecting
 * context.
 */
package app.community;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.quanebex.userapp.modules.community.CommunityFragment;
import dagger.hilt.internal.Preconditions;


import app.injection.ui.InjectableFragment;


public abstract class CommunityFragmentBase extends InjectableFragment {
	/**
	 * Created lazily by initComponentManager on the first attach or the first non-null getContext
	 * call, then kept.
	 */
	public ContextWrapper componentManager;

	/**
	 * When true, getContext keeps returning the wrapper even after super.getContext() becomes
	 * null.
	 */
	public boolean contextInitialized;

	/**
	 * Guards against double injection, since both onAttach overloads and their super calls can run
	 * on one attach.
	 */
	public boolean injected = false;

	@Override
	public final void onAttach(final Context context) {
		super.onAttach(context);

		initComponentManager();

		injectFragment();
	}

	@Override
	public final void onAttach(final Activity activity) {
		super.onAttach(activity);

		final ContextWrapper contextManager = componentManager;

		// Allows the first attach, or a re-attach to the same activity. Attaching to a different
		// activity fails the state check.
		Preconditions.checkState(contextManager == null || FragmentComponentManager.findActivity(contextManager) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

		initComponentManager();

		injectFragment();
	}

	@Override
	public final Context getContext() {
		// Returns null only while detached and only when the flag set at creation is false.
		if (super.getContext() == null && !contextInitialized) {
			return null;
		}
		initComponentManager();
		return componentManager;
	}

	@Override
	public final void injectFragment() {
		if (!injected) {
			injected = true;

			((CommunityFragmentInjector) generatedComponent()).injectCommunityFragment((CommunityFragment) this);
		}
	}

	public final void initComponentManager() {
		if (componentManager == null) {
			componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);

			contextInitialized = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
		}
	}

	@Override
	public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
		LayoutInflater fragmentInflater = super.onGetLayoutInflater(bundle);

		// Each call builds a fresh wrapper around the inflater; it does not reuse
		// componentManager.
		ContextWrapper contextManager = FragmentComponentManager.createContextWrapper(fragmentInflater, this);

		return fragmentInflater.cloneInContext(contextManager);
	}
}
