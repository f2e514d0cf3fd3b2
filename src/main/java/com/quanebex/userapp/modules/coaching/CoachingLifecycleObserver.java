/*
 * On every ON_START it refreshes the view model's data if a plan-updated flag was left in the
 * saved state, and then asks for the first-visit intro. All other lifecycle events are ignored.
 */
package com.quanebex.userapp.modules.coaching;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class CoachingLifecycleObserver implements LifecycleEventObserver {
    public final CoachingViewModel viewModel;

    public CoachingLifecycleObserver(CoachingViewModel coachingViewModel) {
        this.viewModel = coachingViewModel;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_START) {
            CoachingViewModel coachingViewModel = this.viewModel;
            Boolean b = (Boolean) coachingViewModel.getSavedStateHandle().get("EXTRAS_KEY_PLAN_UPDATED");
            // Any non-null value, true or false, triggers the refresh. Removing the key afterwards
            // stops later starts from refreshing again.
            if (b != null) {
                b.booleanValue();
                coachingViewModel.refreshData(true);
                coachingViewModel.getSavedStateHandle().remove("EXTRAS_KEY_PLAN_UPDATED");
            }
            coachingViewModel.showFirstVisitIntro();
        }
    }
}
