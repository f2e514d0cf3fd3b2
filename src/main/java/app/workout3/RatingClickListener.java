/*
 * A click listener that sets the rating fragment's presenter rating to 1, wrapped in a_2.e(view)
 * and a_2.f() so f runs even if setRating throws.
 */
package app.workout3;

import android.view.View;

import com.quanebex.userapp.modules.oblania.complete.MeldeTraCompleteRatingFragment;

public final class RatingClickListener implements View.OnClickListener {
    public final MeldeTraCompleteRatingFragment fragment;

    public RatingClickListener(MeldeTraCompleteRatingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int i = MeldeTraCompleteRatingFragment.INITIAL_INDEX;
        com.dynatrace.android.callback.a_2.e(view);
        try {
            this.fragment.getPresenter().setRating(1);
        } finally {
            com.dynatrace.android.callback.a_2.f();
        }
    }
}
