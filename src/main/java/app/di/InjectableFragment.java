/*
 * Fragment base that ties Hilt-style injection to the attach lifecycle. On attach it builds a
 * context wrapper once. It then injects the fragment a single time through the component from
 * generatedComponent, which lazily creates a FragmentComponentManager under a lock. getContext and
 * the layout inflater hand out wrapped contexts, so views and lookups reach the component. The
 * default view model factory is routed through Hilt's fragment factory.
 */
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

import android.content.ContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import app.provider.ValueProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class InjectableFragment extends Fragment implements ValueProvider {
    /**
     * Created on the first attach and reused. A later attach to a different activity fails the
     * checkState in onAttach(Activity).
     */
    public ContextWrapper contextWrapper;
    /**
     * The volatile field and componentLock together give double-checked lazy creation in
     * generatedComponent.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Holds the result of isFragmentGetContextFixDisabled. When true, getContext keeps returning
     * the wrapper even while the fragment has no host context.
     */
    public boolean contextInjected;
    
    /**
     * Set before the inject call, so the other onAttach overload, or a repeated attach, does not
     * inject a second time.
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
        ContextWrapper contextWrapper = this.contextWrapper;
        // Reattaching is allowed only to the activity behind the existing wrapper; any other
        // activity makes checkState throw with this message.
        dagger.hilt.internal.Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        // The cast means only a HomeFragment can attach through this base without a
        // ClassCastException. The component must also implement HomeFragmentInjector.
        if (!injected) {
            injected = true;
            ((HomeFragmentInjector) generatedComponent()).injectHomeFragment((HomeFragment) this);
        }
    }

    @Override
    @androidx.annotation.CallSuper
    public void onAttach(@NonNull android.content.Context context) {
        super.onAttach(context);
        initContextWrapper();
        if (!injected) {
            injected = true;
            ((HomeFragmentInjector) generatedComponent()).injectHomeFragment((HomeFragment) this);
        }
    }

    /**
     * After the first call the wrapper is non-null, so both fields keep their first values for the
     * rest of the instance's life.
     */
    public void initContextWrapper() {
        if (contextWrapper==null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    // Reference: androidx.fragment.app.Fragment.getContext()
    @Override
    @Nullable
    public Context getContext() {
        // Example: after detach, super.getContext() is null. With the flag false this returns
        // null; with it true it returns the cached wrapper.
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
        // The inflater is cloned onto a wrapper, so views inflated for this fragment find the
        // fragment's component through their context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // The second null check inside the lock stops two threads that both saw null from creating
        // two managers.
        if (componentManager==null) {
            synchronized (componentLock) {
                if (componentManager==null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @NonNull
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass's default factory with Hilt's fragment factory, so view models are
        // created through the component setup.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
