/*
 * Handles clicks for two bottom-sheet targets, chosen by kind. A nonzero kind calls j on an
 * ExerciseNoteBottomDialog. Zero reads the exercise sets from the alternatives view model's
 * current UI state, stores them under EXTRAS_KEY_EXERCISE_SET_LIST on the m0_2 handle of the
 * back-stack entry obtained through NavHostFragment, and then calls j on the fragment.
 */
package app.workout.ui;

import android.view.View;

import androidx.lifecycle.m0_2;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.fragment.NavHostFragment;

import com.quanebex.userapp.modules.oblania.AiExerciseAlternativesFragment;
import com.quanebex.userapp.modules.oblania.AiExerciseAlternativesViewModel;
import com.quanebex.userapp.modules.oblania.ExerciseNoteBottomDialog;
import com.quanebex.userapp.modules.oblania.ExerciseSet;

import java.util.List;

public final class ExerciseActionClickListener implements View.OnClickListener {

    public final int kind;
    public final com.google.android.material.bottomsheet.c_2 target;

    public ExerciseActionClickListener(com.google.android.material.bottomsheet.c_2 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        com.dynatrace.android.callback.a_2.e(view);
        try {
            if (this.kind != 0) {
                ExerciseNoteBottomDialog noteDialog = (ExerciseNoteBottomDialog) this.target;
                noteDialog.j();
            } else {
                AiExerciseAlternativesFragment fragment = (AiExerciseAlternativesFragment) target;
                // The state is read at click time, so the list passed on is whatever the UI state
                // holds at that moment; the value must be an AlternativesState.
                AlternativesState state = (AlternativesState) ((AiExerciseAlternativesViewModel) fragment.viewModel.getValue()).uiState.flow.getValue();
                List<ExerciseSet> exerciseSets = (List) state.exerciseSets;
                NavBackStackEntry backStackEntry = NavHostFragment.a_2.a(fragment).n();
                // If there is no entry or no handle, the list is not stored, but j is still
                // called.
                if (backStackEntry != null) {
                    m0_2 savedStateHandle = backStackEntry.b();
                    if (savedStateHandle != null) {
                        // The list is the first argument and the key the second.
                        savedStateHandle.d(exerciseSets, "EXTRAS_KEY_EXERCISE_SET_LIST");
                    }
                }
                fragment.j();
            }
        } finally {
            com.dynatrace.android.callback.a_2.f();
        }
    }
}
