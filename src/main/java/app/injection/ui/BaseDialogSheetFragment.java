/*
 * Base for bottom sheet dialog fragments that are injected through DialogSheetInjector. Each
 * attach runs super.onAttach, ensureComponentContext and injectFragment in that order, because the
 * wrapper is built from the host context that super.onAttach supplies. The component comes from a
 * FragmentComponentManager that is created lazily and once, and getContext, inflaters and view
 * model factories all lead back to it.
 */
package app.injection.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import android.content.ContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import app.provider.ValueProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class BaseDialogSheetFragment extends BottomSheetDialogFragment implements ValueProvider {
	public ContextWrapper componentContext;
	public final Object componentLock = new Object();
	/**
	 * Written once under componentLock; it is volatile so that threads skipping the lock see a
	 * fully built manager.
	 */
	public volatile FragmentComponentManager generatedComponentManager;
	public boolean hasComponentContext;
	public boolean injected = false;

	public BaseDialogSheetFragment() {
	}

	public BaseDialogSheetFragment(int contentLayoutId) {
		super(contentLayoutId);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		ensureComponentContext();
		injectFragment();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		ContextWrapper componentContextWrapper = this.componentContext;
		// Passes on the first attach, when no wrapper exists yet; throws IllegalStateException if
		// the wrapper's activity differs from the new one.
		dagger.hilt.internal.Preconditions.checkState(componentContextWrapper == null || FragmentComponentManager.findActivity(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
		ensureComponentContext();
		injectFragment();
	}

	@Override
	public final Object generatedComponent() {
		if (this.generatedComponentManager == null) {
			synchronized (this.componentLock) {
				if (this.generatedComponentManager == null) {
					this.generatedComponentManager = new FragmentComponentManager(this);
				}
			}
		}
		return this.generatedComponentManager.generatedComponent();
	}

	@Override // androidx.fragment.app.Fragment
	public Context getContext() {
		// Returns null only before any host context exists, or after detach when the stored flag
		// is false.
		if (super.getContext() == null && !this.hasComponentContext) {
			return null;
		}
		ensureComponentContext();
		return this.componentContext;
	}

	@Override // androidx.fragment.app.Fragment
	public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
	}

	@Override // androidx.fragment.app.Fragment
	public LayoutInflater onGetLayoutInflater(Bundle bundle) {
		LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);

		// Each call builds a fresh wrapper around the inflater's own context, linking inflated
		// views to this fragment.
		return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
	}

	public final void ensureComponentContext() {
		if (this.componentContext == null) {
			this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
			this.hasComponentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
		}
	}

	public void injectFragment() {
		if (!this.injected) {
			// The cast requires the concrete subclass to be an InjectableDialogSheet, and the
			// component must implement DialogSheetInjector.
			this.injected = true;
			((DialogSheetInjector) generatedComponent()).inject((InjectableDialogSheet) this);
		}
	}
}
