package com.quanebex.userapp.shared.utils.measurement;

import com.quanebex.userapp.shared.launchdarkly.LDFlag;
import com.launchdarkly.sdk.android.c0_2;

/**
 * Called by the LaunchDarkly SDK when flags change: reads the measurement system
 * selection flag again and launches the follow-up update of the manager.
 */
public final class MeasurementFeatureFlagListener implements c0_2 {

    public final MeasurementManagerImpl manager;

    public MeasurementFeatureFlagListener(MeasurementManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public final void a() {
        MeasurementManagerImpl m = this.manager;
        // The flag falls back to false when it cannot be read. It is stored before the coroutine
        // is launched, so the follow-up update sees the new value.
        m.setSelectionEnabled(m.getLdManager().getLdClient().boolVariation(LDFlag.MEASUREMENT_SYSTEM_SELECTION_ENABLED.getKey(), false));
        m.onFeatureFlagChanged();
    }
}
