/*
 * Handles clicks for three fragments and picks the action by the clickKind given at construction:
 * 0 stops the workout on the player screen, 1 logs the workout on the completion rating screen,
 * and any other value starts a workout revisit. target is cast to the fragment type for that kind
 * before anything else runs, so a mismatched pair fails with a ClassCastException on click.
 */
package com.quanebex.userapp.modules.oblania;

import android.view.View;

import app.injection.ui.InjectableFragment;

import logging.AppLogger;

import com.quanebex.userapp.modules.oblania.complete.MeldeTraCompleteRatingFragment;
import com.quanebex.userapp.modules.oblania.revisit.MeldeTraRevisitFragment;
import com.dynatrace.android.callback.Callback;

public final class OblaNiaClickListener implements View.OnClickListener {
    public final InjectableFragment target;
    public final int clickKind;

    public OblaNiaClickListener(InjectableFragment target, int clickKind) {
        this.clickKind = clickKind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.clickKind) {
            case 0:
                final MeldeTraPlayerFragment playerFragment = (MeldeTraPlayerFragment) target;
                // Each branch runs its action between Callback.onClick_ENTER and onClick_EXIT;
                // EXIT sits in finally, so it runs even when the action throws.
                Callback.onClick_ENTER(view);
                try {
                    playerFragment.getBinding().root.setKeepScreenOn(false);
                    AppLogger.log.e("MeldeTraPlayerFragment: Close pressed and stop workout");
                    MeldeTraPlayerPresenter presenter = playerFragment.getPresenter();

                    // Both models are built from the presenter first and then passed together to
                    // the stop call.
                    AiCompleteWorkoutModel completeModel = presenter.buildCompleteWorkoutModel();
                    AiTrackCompleteWorkoutModel trackModel = presenter.buildTrackCompleteWorkoutModel();

                    presenter.onStopWorkout(completeModel, trackModel);

                    // This break sits inside the try, so the finally block still runs before
                    // control leaves the switch; without it, case 0 would fall through into case
                    // 1.
                    break;
                } finally {
                    Callback.onClick_EXIT();
                }

            case 1:
                MeldeTraCompleteRatingFragment ratingFragment = (MeldeTraCompleteRatingFragment) target;
                Callback.onClick_ENTER(view);
                try {
                    MeldeTraCompleteRatingFragment.Companion.logWorkout(ratingFragment);
                } finally {
                    Callback.onClick_EXIT();
                }
                break;

            default:
                MeldeTraRevisitFragment revisitFragment = (MeldeTraRevisitFragment) target;
                Callback.onClick_ENTER(view);
                try {
                    MeldeTraRevisitFragment.Companion.startWorkoutRevisit(revisitFragment);
                } finally {
                    Callback.onClick_EXIT();
                }
                break;
        }
    }
}
