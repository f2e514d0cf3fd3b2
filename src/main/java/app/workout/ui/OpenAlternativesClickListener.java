/*
 * On click, creates a new alternatives info dialog and shows it with the tag "alternatives" on the
 * host activity's support fragment manager.
 */
package app.workout.ui;

import android.view.View;

import com.quanebex.userapp.modules.oblania.AiExerciseAlternativesFragment;

public final class OpenAlternativesClickListener implements View.OnClickListener {
    public final AiExerciseAlternativesFragment fragment;

    public OpenAlternativesClickListener(AiExerciseAlternativesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The try/finally makes onClick_EXIT run after onClick_ENTER even if showing the dialog
        // throws.
        com.dynatrace.android.callback.Callback.onClick_ENTER(view);
        try {
            AiExerciseAlternativesFragment.AlternativesInfoDialog dialog = new AiExerciseAlternativesFragment.AlternativesInfoDialog();
            // requireActivity throws IllegalStateException if the fragment is not attached to an
            // activity.
            dialog.show(fragment.requireActivity().getSupportFragmentManager(), "alternatives");
        } finally {
            com.dynatrace.android.callback.Callback.onClick_EXIT();
        }
    }
}
