package com.quanebex.userapp.modules.auth.presentation.create;

import com.quanebex.userapp.R;
import com.quanebex.userapp.shared.android.FragmentExtKt;

import navigation.ActionOnlyDirections;

import kotlin.coroutines.Continuation;

import tw.q_2;

/**
 * Turns member-method choices into navigation; events of any other type are ignored.
 */
public final class CreateMemberMethodCollector<T> implements yz.d_2 {

    public final CreateMemberMethodFragment fragment;

    public CreateMemberMethodCollector(CreateMemberMethodFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object b(Object value, Continuation continuation) {
        CreateMemberMethodViewModel.UiEvent event = (CreateMemberMethodViewModel.UiEvent) value;
        if (event instanceof CreateMemberMethodViewModel.UiEvent.KeyFobSelected) {
            FragmentExtKt.navigateToWithOptions(fragment,
                    new ActionOnlyDirections(R.id.action_createMemberMethodFragment_to_createByKeyFOBFragment), null);
        } else if (event instanceof CreateMemberMethodViewModel.UiEvent.EmailSelected) {
            FragmentExtKt.navigateToWithOptions(fragment,
                    new ActionOnlyDirections(R.id.action_createMemberMethodFragment_to_createByEmailFragment), null);
        } else if (event instanceof CreateMemberMethodViewModel.UiEvent.Back) {
            // Back navigates forward to the basic info screen rather than popping the back stack.
            FragmentExtKt.navigateToWithOptions(fragment,
                    new ActionOnlyDirections(R.id.action_createMemberMethodFragment_to_createBasicInfoFragment), null);
        } else if (event instanceof CreateMemberMethodViewModel.UiEvent.HelpRequested) {
            FragmentExtKt.navigateTo(fragment, new ActionOnlyDirections(R.id.action_global_support));
        }
        return q_2.a;
    }
}
