/*
 * Maps the choice made on the membership-method screen to a navigation action from its fragment.
 * Key fob, email and skip each lead to their own screen, and help leads to support. Events of any
 * other kind are dropped, and emit returns Unit without suspending.
 */
package com.quanebex.userapp.modules.auth.presentation.create;

import com.quanebex.userapp.R;
import com.quanebex.userapp.shared.android.FragmentExtKt;

import androidx.navigation.ActionOnlyNavDirections;

import kotlin.coroutines.Continuation;

import kotlin.Unit;
import kotlinx.coroutines.flow.FlowCollector;

public final class CreateMemberMethodCollector implements FlowCollector<CreateMemberMethodViewModel.UiEvent> {

    public final CreateMemberMethodFragment fragment;

    public CreateMemberMethodCollector(CreateMemberMethodFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object emit(CreateMemberMethodViewModel.UiEvent event, Continuation<? super Unit> continuation) {
        // Each branch builds an argument-free ActionOnlyNavDirections from a fixed action id, so
        // no event data reaches the next screen.
        if (event instanceof CreateMemberMethodViewModel.UiEvent.KeyFobSelected) {
            FragmentExtKt.navigateToWithOptions(fragment,
                    new ActionOnlyNavDirections(R.id.action_createMemberMethodFragment_to_createByKeyFOBFragment), null);
        } else if (event instanceof CreateMemberMethodViewModel.UiEvent.EmailSelected) {
            FragmentExtKt.navigateToWithOptions(fragment,
                    new ActionOnlyNavDirections(R.id.action_createMemberMethodFragment_to_createByEmailFragment), null);
        } else if (event instanceof CreateMemberMethodViewModel.UiEvent.Skipped) {
            // Skipping navigates forward to the basic info screen rather than popping the back stack.
            FragmentExtKt.navigateToWithOptions(fragment,
                    new ActionOnlyNavDirections(R.id.action_createMemberMethodFragment_to_createBasicInfoFragment), null);
        } else if (event instanceof CreateMemberMethodViewModel.UiEvent.HelpRequested) {
            // Unlike the other branches, help uses navigateTo instead of navigateToWithOptions.
            FragmentExtKt.navigateTo(fragment, new ActionOnlyNavDirections(R.id.action_global_support), null);
        }
        return Unit.INSTANCE;
    }
}
