/*
 * Serves two click targets, chosen by kind. A nonzero kind calls onActionClick on an
 * ActionFragment. Zero calls j on an AiExerciseAlternativesFragment.
 */
package app.workout.ui;

import android.view.View;

import com.quanebex.userapp.modules.oblania.AiExerciseAlternativesFragment;

import fragments.ActionFragment;

public final class DispatchingClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public DispatchingClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        com.dynatrace.android.callback.a_2.e(view);
        // The try/finally makes the second a_2 call run even if the handler throws, so the two
        // calls always come as a pair.
        try {
            if (this.kind != 0) {
                ActionFragment fragment = (ActionFragment) target;
                fragment.onActionClick();
            } else {
                AiExerciseAlternativesFragment fragment = (AiExerciseAlternativesFragment) target;
                fragment.j();
            }
        } finally {
            com.dynatrace.android.callback.a_2.f();
        }
    }
}
