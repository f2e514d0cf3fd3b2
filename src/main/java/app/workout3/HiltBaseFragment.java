/*
 * A base fragment that gives its subclass a Hilt component context and injects it once. Both
 * onAttach overloads build the context wrapper lazily through initComponentManager and then call
 * injectFragment. getContext returns that wrapper instead of the parent context, and
 * onGetLayoutInflater clones the inflater into a wrapper so inflated views see the component too.
 */
package app.workout3;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.quanebex.userapp.modules.oblania.complete.MeldeTraCompleteRatingFragment;

import app.injection.ui.InjectableFragment;

import android.content.ContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class HiltBaseFragment extends InjectableFragment {
  /**
   * Created on first need, then reused for every later getContext call.
   */
  public ContextWrapper componentManager;

  // Indicates whether the ComponentContextWrapper is ready and can return a non-null value.
  public boolean componentContextReady;

  /**
   * Guards injectFragment so that repeated attaches, such as both onAttach overloads running,
   * inject only once.
   */
  public boolean injected = false;

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initComponentManager();
    injectFragment();
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper componentContext = componentManager;

    // A repeat attach passes only if no wrapper exists yet or the existing one belongs to this
    // same activity; otherwise checkState fails with the message.
    dagger.hilt.internal.Preconditions.checkState(componentContext == null ||
            FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
        + " should not be retained.");
    initComponentManager();
    injectFragment();
  }

  @Override
  public final Context getContext() {
    // With no parent context and the flag false, null is returned rather than building a wrapper
    // around a null context.
    if (super.getContext() == null && !componentContextReady) {
      return null;
    }
    initComponentManager();
    return componentManager;
  }

  @Override
  public final void injectFragment() {
    if (!injected) {
      injected = true;
      FragmentInjector injector = (FragmentInjector) generatedComponent();
      // The cast makes this base usable only by MeldeTraCompleteRatingFragment; any other
      // subclass throws here.
      injector.injectFragment((MeldeTraCompleteRatingFragment) this);
    }
  }

  public final void initComponentManager() {
    // The wrapper is built only once; later calls keep the first one, even if the parent context
    // changes.
    if (componentManager == null) {
      Context parentContext = super.getContext();

      componentManager = FragmentComponentManager.createContextWrapper(parentContext, this);
      // This stores FragmentGetContextFix.isFragmentGetContextFixDisabled for the parent context;
      // getContext reads it to decide whether to return the wrapper once super.getContext() is
      // null.
      componentContextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
