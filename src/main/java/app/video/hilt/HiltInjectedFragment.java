package app.video.hilt;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.quanebex.userapp.modules.coaching.video.VideoBottomDialogFragment;

import app.injection.ui.InjectableSheetDialog;

import cu.f_2;
import cu.i;

/**
 * Hilt-style base for the video bottom sheet: wraps the fragment context once and injects the
 * fragment exactly once, whichever onAttach overload runs first.
 */
public abstract class HiltInjectedFragment extends InjectableSheetDialog {

    public i contextWrapper;
    public boolean contextAvailableWhenDetached;
    public boolean injected = false;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The wrapper is built before injection so injected members see the wrapped context.
        initComponent();
        injectIfNeeded();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        i wrapper = contextWrapper;
        // A retained fragment reattached to a new activity would keep a wrapper around the old
        // one, so a different activity fails here.
        com.google.gson.internal.a_2.f(wrapper == null || f_2.b(wrapper) == activity,
                "onAttach called multiple times with different Context! "
                + "Hilt Fragments should not be retained.");
        initComponent();
        injectIfNeeded();
    }

    @Override
    public final Context getContext() {
        // Null only while detached and the wrapper was not created from a context that stays
        // usable after detach.
        if (super.getContext() == null && !contextAvailableWhenDetached) {
            return null;
        }
        initComponent();
        return contextWrapper;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflation uses a context wrapped around this fragment so views inflated here resolve
        // through it.
        return inflater.cloneInContext(new i(inflater, this));
    }

    public final void initComponent() {
        // Built once; later attaches reuse the first wrapper, which is why onAttach checks the
        // activity matches.
        if (contextWrapper == null) {
            Context context = super.getContext();
            contextWrapper = new i(context, this);
            contextAvailableWhenDetached = zt.a_2.a(super.getContext());
        }
    }

    @Override
    public final void injectIfNeeded() {
        if (!injected) {
            // Set before the call so a re-entrant attach cannot inject twice.
            injected = true;
            ((VideoFragmentInjector) c()).injectVideoFragment((VideoBottomDialogFragment) this);
        }
    }
}
