package app.coaching;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.quanebex.userapp.modules.coaching.group.GroupTrainingDescriptionFragment;

import cu.i;

import fragments.FitnessConsultationFragment;

public abstract class InjectableFragment extends FitnessConsultationFragment {
    public i componentManager;
    public boolean contextNeedsCheck;
    public boolean injected;

    public InjectableFragment() {
        this.injected = false;
    }

    @Override
    final public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponent();
        injectFragment();
    }

    @Override
    final public void onAttach(Activity activity) {
        super.onAttach(activity);
        i componentManager = this.componentManager;
        boolean sameContext = false;
        // A null manager means this is the first attach. Otherwise cu.f_2.b on the existing
        // manager must return this same activity, or the check below fails.
        if (componentManager == null || cu.f_2.b(componentManager) == activity) {
            sameContext = true;
        }
        com.google.gson.internal.a_2.f(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponent();
        injectFragment();
    }

    @Override
    final public Context getContext() {
        // Before attach there is no base context, so this returns null unless the flag from
        // initializeComponent is set.
        if (super.getContext() == null && !this.contextNeedsCheck) {
            return null;
        }
        initializeComponent();
        return this.componentManager;
    }

    // Wraps the fragment's context once, on first use.
    final public void initializeComponent() {
        // Built only once. A later attach reuses it, which is why onAttach(Activity) compares the
        // activity first.
        if (this.componentManager == null) {
            this.componentManager = new i(super.getContext(), this);
            this.contextNeedsCheck = zt.a_2.a(super.getContext());
        }
    }

    @Override
    public final void injectFragment() {
        // The flag stops the second onAttach overload from injecting a second time.
        if (!this.injected) {
            this.injected = true;
            ((GroupTrainingInjector) c()).inject((GroupTrainingDescriptionFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned rather than changed, so the parent's inflater is left as it was.
        return inflater.cloneInContext(new i(inflater, this));
    }
}
