package injection;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.injection.ui.InjectableFragment;

import com.quanebex.userapp.modules.coaching.notoffered.ServiceNotOfferedFragment;

import cu.f_2;
import cu.i;

/**
 * Both onAttach overloads create the component manager lazily and inject once, so calling either
 * or both is harmless.
 */
public abstract class HiltFragment extends InjectableFragment {
    public i componentManager;
    public boolean wrapsContext;
    public boolean injected = false;

    @Override
    public final void onAttach(Context context) {
        // super.onAttach runs first so super.getContext() is set before the manager wraps it.
        super.onAttach(context);
        initComponentManager();
        injectFragment();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        i componentContextWrapper = this.componentManager;
        // Fails unless no manager exists yet or it wraps this same activity, so reattaching to a
        // different activity is rejected.
        com.google.gson.internal.a_2.f(componentContextWrapper == null || f_2.b(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentManager();
        injectFragment();
    }

    @Override
    public final Context getContext() {
        // Returns null while detached, unless the manager already wraps a context.
        if (super.getContext() == null && !this.wrapsContext) {
            return null;
        }
        initComponentManager();
        return this.componentManager;
    }

    @Override
    public final void injectFragment() {
        // Both onAttach overloads reach here, so this flag keeps injection to a single run.
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((FragmentInjector) generatedComponent()).inject((ServiceNotOfferedFragment) this);
    }

    public final void initComponentManager() {
        // Built only once; later calls keep the first context even if super.getContext() changes.
        if (this.componentManager == null) {
            this.componentManager = new i(super.getContext(), this);
            this.wrapsContext = zt.a_2.a(super.getContext());
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext(new i(onGetLayoutInflater, this));
    }
}
