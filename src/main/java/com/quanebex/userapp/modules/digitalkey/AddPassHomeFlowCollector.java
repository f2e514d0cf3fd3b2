/*
 * Flow collector for navigation events in the home-flow add-pass screen. When the view model emits
 * Navigation.NEXT, it pops the fragment's navigation back stack, returning to the previous
 * destination. Any other value completes without navigating.
 */
package com.quanebex.userapp.modules.digitalkey;

import androidx.navigation.fragment.NavHostFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class AddPassHomeFlowCollector<T> implements FlowCollector {
    public final AddPassHomeFlowFragment fragment;

    public AddPassHomeFlowCollector(AddPassHomeFlowFragment addPassHomeFlowFragment) {
        this.fragment = addPassHomeFlowFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        switch ((AddPassViewModel.Navigation) obj) {
            case NEXT:
                NavHostFragment.findNavController(this.fragment).popBackStack();
                return Unit.INSTANCE;
            default:
                return Unit.INSTANCE;
        }
    }
}
