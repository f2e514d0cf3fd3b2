package app.di;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.quanebex.userapp.HomeFragment;

import component.ComponentContextWrapper;
import component.ComponentManager;
import contexts.ContextChecks;
import app.provider.ValueProvider;
import viewmodel.ViewModelFactoryHelper;

/**
 * Base fragment that wraps its context and injects on first attach. The cast below means every
 * subclass must be a HomeFragment.
 */
public abstract class InjectableFragment extends Fragment implements ValueProvider {
    public ComponentContextWrapper contextWrapper;
    /**
     * Volatile so the double-checked creation in getComponent publishes a fully built manager to
     * other threads.
     */
    public volatile ComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean contextInjected;
    
    /**
     * Guards against injecting twice when the fragment is attached again.
     */
    public boolean injected = false;
    public InjectableFragment(@LayoutRes int contentLayoutId) {
        super(contentLayoutId);
    }

    public InjectableFragment() {
        super();
    }

    @Override
    @androidx.annotation.CallSuper
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        ComponentContextWrapper contextWrapper = this.contextWrapper;
        // Fails if a later attach comes with a different activity than the one already wrapped.
        // The wrapper is bound to its first context, so a retained fragment cannot be reattached
        // elsewhere.
        com.google.gson.internal.a_2.f(contextWrapper == null || ComponentManager.unwrapActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        if (!injected) {
            injected = true;
            ((HomeFragmentInjector) getComponent()).injectHomeFragment((HomeFragment) this);
        }
    }

    @Override
    @androidx.annotation.CallSuper
    public void onAttach(@NonNull android.content.Context context) {
        super.onAttach(context);
        initContextWrapper();
        if (!injected) {
            injected = true;
            ((HomeFragmentInjector) getComponent()).injectHomeFragment((HomeFragment) this);
        }
    }

    public void initContextWrapper() {
        if (contextWrapper==null) {
            // Built only once; contextInjected records whether the base context was valid at that
            // moment.
            contextWrapper = new ComponentContextWrapper(super.getContext(), this);
            contextInjected = ContextChecks.isValid(super.getContext());
        }
    }

    // Reference: androidx.fragment.app.Fragment.getContext()
    @Override
    @Nullable
    public Context getContext() {
        // Returns null until attach, unless a valid context was seen earlier, so callers get the
        // wrapper rather than the raw context.
        if (super.getContext() == null && !contextInjected) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    @NonNull
    public LayoutInflater onGetLayoutInflater(@Nullable android.os.Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned into a wrapper so views inflated here can reach this fragment's
        // component.
        return inflater.cloneInContext(new ComponentContextWrapper(inflater, this));
    }

    @Override
    public final Object getComponent() {
        if (componentManager==null) {
            synchronized (componentLock) {
                if (componentManager==null) {
                    componentManager = new ComponentManager(this);
                }
            }
        }
        return componentManager.getComponent();
    }

    @NonNull
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so view models obtained here use the injected factory.
        return ViewModelFactoryHelper.wrapFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
