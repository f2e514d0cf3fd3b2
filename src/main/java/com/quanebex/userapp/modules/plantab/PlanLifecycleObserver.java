/*
 * On each ON_START of the observed lifecycle, calls the plan view model's onStart, then copies a
 * one-shot plan-updated flag from its saved state into planUpdated.
 */
package com.quanebex.userapp.modules.plantab;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.SavedStateHandle;

public final class PlanLifecycleObserver implements LifecycleEventObserver {
    public final PlanViewModel viewModel;

    public PlanLifecycleObserver(PlanViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        // Every other lifecycle event is ignored.
        if (event == Lifecycle.Event.ON_START) {
            PlanViewModel viewModel = this.viewModel;
            viewModel.onStart();
            SavedStateHandle handle = viewModel.getSavedStateHandle();

            Boolean updated = (Boolean) handle.get("EXTRAS_KEY_PLAN_UPDATED");
            // A missing key yields null and leaves planUpdated unchanged; a stored false is still
            // copied.
            if (updated != null) {
                viewModel.getPlanUpdated().setValue(updated);
                // Consume the flag so it is applied only once
                handle.remove("EXTRAS_KEY_PLAN_UPDATED");
            }
        }
    }
}
