/*
 * Feature flag listener that calls the plan view model's onReferralFlagChanged on every flag
 * change it receives, whatever the flag key is.
 */
package com.quanebex.userapp.modules.plantab;

import com.launchdarkly.sdk.android.FeatureFlagChangeListener;

public final class PlanLaunchCallback implements FeatureFlagChangeListener {
    public final PlanViewModel viewModel;

    public PlanLaunchCallback(PlanViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onFeatureFlagChange(String flagKey) {
        viewModel.onReferralFlagChanged();
    }
}
