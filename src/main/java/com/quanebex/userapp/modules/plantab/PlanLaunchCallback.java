package com.quanebex.userapp.modules.plantab;

import androidx.lifecycle.ViewModelKt;

import com.launchdarkly.sdk.android.c0_2;

/**
 * LaunchDarkly callback that starts a coroutine in the view model scope, so the work is cancelled
 * when the view model is cleared.
 */
public final class PlanLaunchCallback implements c0_2 {
    public final PlanViewModel viewModel;

    public PlanLaunchCallback(PlanViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void a() {
        PlanViewModel viewModel = this.viewModel;
        kotlinx.coroutines.a_2.c(ViewModelKt.getViewModelScope(viewModel), null, null, new PlanViewModel$6$1(viewModel, null), 3);
    }
}
