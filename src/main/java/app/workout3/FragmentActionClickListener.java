/*
 * A fragment-bound click listener whose actionType picks one of three actions. Value 0 calls
 * MeldeTraCompleteRatingFragment.logWorkout. Value 1 stores the edit dialog's current set list in
 * the saved state of the NavBackStackEntry from NavHostFragment.a_2.a(...).n(), then calls j() on
 * the dialog. Any other value calls A() or z() on an x_2, depending on its field z. Each click is
 * wrapped in a_2.e and a_2.f through try/finally.
 */
package app.workout3;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.m0_2;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.fragment.NavHostFragment;

import meldetra.edit.MeldeTraEditState;

import com.quanebex.userapp.modules.oblania.ExerciseSet;
import com.quanebex.userapp.modules.oblania.complete.MeldeTraCompleteRatingFragment;
import com.quanebex.userapp.modules.oblania.sets.MeldeTraEditDialogFragment;
import com.clevertap.android.sdk.inapp.x_2;

import java.util.List;

/**
 * Unified click listener for fragment actions.
 */
public final class FragmentActionClickListener implements View.OnClickListener {
  public final int actionType;
  /**
   * This is cast to the action's fragment type inside onClick, so a mismatched fragment throws
   * ClassCastException there.
   */
  public final Fragment fragment;

  // Action types
  private static final int ACTION_LOG_WORKOUT = 0;
  private static final int ACTION_SAVE_EXERCISE_SET_LIST = 1;

  public FragmentActionClickListener(Fragment fragment, int actionType) {
    this.actionType = actionType;
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    com.dynatrace.android.callback.a_2.e(view);
    try {
      switch (actionType) {
        case ACTION_LOG_WORKOUT:
          logWorkout(view);
          return;

        case ACTION_SAVE_EXERCISE_SET_LIST:
          saveExerciseSetList(view);
          return;

        default:
          toggleInApp(view);
          return;
      }
    } finally {
      com.dynatrace.android.callback.a_2.f();
    }
  }

  private void logWorkout(View v) {
    final MeldeTraCompleteRatingFragment ratingFragment = (MeldeTraCompleteRatingFragment) fragment;
    int i = MeldeTraCompleteRatingFragment.INITIAL_INDEX;
    MeldeTraCompleteRatingFragment.logWorkout(ratingFragment);
  }

  private void saveExerciseSetList(View view) {
    MeldeTraEditDialogFragment dialogFragment = (MeldeTraEditDialogFragment) fragment;
    int i = MeldeTraEditDialogFragment.STABILITY;
    // This takes a snapshot of the view model's state flow at click time; only that value's
    // setRepTimeList is stored.
    MeldeTraEditState meldeTraEditState = (MeldeTraEditState) dialogFragment.getViewModel().state.flow.getValue();
    List<ExerciseSet> setList = (List) meldeTraEditState.setRepTimeList;
    NavBackStackEntry navBackStackEntry = NavHostFragment.a_2.a(dialogFragment).n();
    m0_2 savedStateHandle = null;
    // If there is no back stack entry, or it yields no handle, the list is not saved, but j()
    // still runs.
    if (navBackStackEntry != null) {
      savedStateHandle = navBackStackEntry.b();
    }
    if (savedStateHandle != null) {
      // Here d takes the value first and the key second; any reader must use the same key string.
      savedStateHandle.d(setList, "EXTRAS_KEY_EXERCISE_SET_LIST");
    }
    dialogFragment.j();
  }

  private void toggleInApp(View v) {
    x_2 inAppFragment = (x_2) fragment;
    int i = x_2.L;
    // When the field z is false, A() is called; otherwise the method z() is called. The field and
    // the method share a name but are different members.
    if (!inAppFragment.z) {
      inAppFragment.A();
    } else {
      inAppFragment.z();
    }
  }
}
