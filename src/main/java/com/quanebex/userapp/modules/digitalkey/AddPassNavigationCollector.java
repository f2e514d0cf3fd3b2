/*
 * Flow collector for navigation events from AddPassFragment. On Navigation.NEXT it navigates
 * forward to the onboarding graph through a fixed action, whereas the home-flow collector pops the
 * back stack instead. Every other value completes without navigating.
 */
package com.quanebex.userapp.modules.digitalkey;

import androidx.navigation.ActionOnlyNavDirections;

import com.quanebex.userapp.R;
import com.quanebex.userapp.shared.android.FragmentExtKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class AddPassNavigationCollector<T> implements FlowCollector {
    public final AddPassFragment fragment;

    public AddPassNavigationCollector(AddPassFragment addPassFragment) {
        this.fragment = addPassFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        switch ((AddPassViewModel.Navigation) obj) {
            case NEXT:
                // ActionOnlyNavDirections carries only the action id, with no arguments.
                ActionOnlyNavDirections navigationDirection = new ActionOnlyNavDirections(R.id.action_addPassFragment_to_onboarding_graph);
                FragmentExtKt.navigateTo(this.fragment, navigationDirection, null);
                return Unit.INSTANCE;
            default:
                return Unit.INSTANCE;
        }
    }
}
