package com.quanebex.userapp.modules.plantab;

import com.launchdarkly.sdk.android.FeatureFlagChangeListener;

/**
 * Callback handed to the LaunchDarkly client; each call starts a new coroutine through the
 * view model.
 */
public final class PlanRefreshCallback implements FeatureFlagChangeListener {
    public final PlanViewModel viewModel;

    public PlanRefreshCallback(PlanViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onFeatureFlagChange(String flagKey) {
        // Unlike the launch callback, this goes through the view model's own launch helper.
        viewModel.onSmartWorkoutsFlagChanged();
    }
}
