package com.quanebex.userapp.modules.plantab;

import com.launchdarkly.sdk.android.c0_2;

/**
 * Callback handed to the LaunchDarkly client; each call of a() starts a new coroutine through the
 * view model.
 */
public final class PlanRefreshCallback implements c0_2 {
    public final PlanViewModel viewModel;

    public PlanRefreshCallback(PlanViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void a() {
        PlanViewModel viewModel = this.viewModel;
        // Unlike the launch callback, this goes through the view model's own launch helper.
        viewModel.launch(new PlanViewModel$5$1(viewModel, null));
    }
}
