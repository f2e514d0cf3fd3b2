/*
 * Sets up Hilt injection for a video bottom sheet. Each attach lazily creates a context wrapper
 * around the fragment's context and then injects the fragment once, through the generated
 * component cast to VideoFragmentInjector. getContext and the layout inflater both hand out
 * wrapped contexts.
 */
package app.video.hilt;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.quanebex.userapp.modules.coaching.video.VideoBottomDialogFragment;

import app.injection.ui.InjectableSheetDialog;

import android.content.ContextWrapper;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class HiltInjectedFragment extends InjectableSheetDialog {

    public ContextWrapper contextWrapper;
    public boolean contextAvailableWhenDetached;
    public boolean injected = false;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponent();
        injectFragment();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // Rejects a second attach whose activity differs from the one the existing wrapper belongs
        // to, because the wrapper is created once and never reset.
        dagger.hilt.internal.Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! "
                + "Hilt Fragments should not be retained.");
        initComponent();
        injectFragment();
    }

    @Override
    public final Context getContext() {
        // While detached the base context is null. Null is returned then, unless the flag recorded
        // at init allows the wrapper to be handed out anyway.
        if (super.getContext() == null && !contextAvailableWhenDetached) {
            return null;
        }
        initComponent();
        return contextWrapper;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public final void initComponent() {
        // Only the first call builds the wrapper; later calls keep it, so the flag is read only
        // once.
        if (contextWrapper == null) {
            Context context = super.getContext();
            contextWrapper = FragmentComponentManager.createContextWrapper(context, this);
            contextAvailableWhenDetached = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void injectFragment() {
        if (!injected) {
            // The flag is set before injecting, so calls through both onAttach overloads inject
            // only once.
            injected = true;
            ((VideoFragmentInjector) generatedComponent()).injectVideoFragment((VideoBottomDialogFragment) this);
        }
    }
}
