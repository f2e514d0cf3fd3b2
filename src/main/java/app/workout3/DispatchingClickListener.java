/*
 * A View.OnClickListener whose int actionType picks one of four actions on the untyped target.
 * Value 0 sets rating 5 on a rating fragment's presenter. Value 1 navigates from a revisit
 * fragment using the model in its nav args. Value 2 calls k(null) on an x_2, stops its
 * GifImageView and finishes its Activity. Any other value toggles password masking on a
 * PasswordToggleDelegate's edit text. If the target is not the type its action casts to, onClick
 * throws ClassCastException.
 */
package app.workout3;

import android.app.Activity;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.quanebex.userapp.modules.oblania.AiCompleteWorkoutModel;
import com.quanebex.userapp.modules.oblania.complete.MeldeTraCompleteRatingFragment;
import com.quanebex.userapp.modules.oblania.revisit.MeldeTraRevisitFragment;
import com.quanebex.userapp.shared.android.FragmentExtKt;
import com.clevertap.android.sdk.gif.GifImageView;
import com.clevertap.android.sdk.inapp.x_2;

import textfield.PasswordToggleDelegate;

import oblania.nav.MeldeTraRevisitFragmentArgs;
import oblania.nav.MeldeTraRevisitFragmentDirections;

/**
 * Unified click listener that dispatches to different actions based on type.
 */
public final class DispatchingClickListener implements View.OnClickListener {
  public final int actionType;
  /**
   * The required type of this field depends on actionType and is checked only by the cast inside
   * onClick.
   */
  public final Object target;

  // Action types
  private static final int ACTION_SET_RATING_5 = 0;
  private static final int ACTION_NAVIGATE_TO_CURRENT_WORKOUT = 1;
  private static final int ACTION_CLOSE_AND_FINISH_LOGIN = 2;

  /**
   * Constructor for any action. The target object depends on the action type.
   */
  public DispatchingClickListener(Object target, int actionType) {
    this.actionType = actionType;
    this.target = target;
  }

  @Override
  public final void onClick(View view) {
    com.dynatrace.android.callback.a_2.e(view);
    // The finally block makes a_2.f() run even when an action throws, for example on a failed
    // cast.
    try {
      switch (actionType) {
        case ACTION_SET_RATING_5:
          setRatingFive(view);
          return;

        case ACTION_NAVIGATE_TO_CURRENT_WORKOUT:
          navigateToWorkout(view);
          return;

        case ACTION_CLOSE_AND_FINISH_LOGIN:
          closeInApp(view);
          return;

        // Any actionType other than 0, 1 or 2, such as 3 or -1, falls through to password
        // toggling.
        default:
          togglePasswordVisibility(view);
          return;
      }
    } finally {
      com.dynatrace.android.callback.a_2.f();
    }
  }

  private void setRatingFive(View v) {
    int i = MeldeTraCompleteRatingFragment.INITIAL_INDEX;
    int rating = 5;
    ((MeldeTraCompleteRatingFragment) target).getPresenter().setRating(rating);
  }

  private void navigateToWorkout(View view) {
    MeldeTraRevisitFragment fragment = (MeldeTraRevisitFragment) target;
    int i = MeldeTraRevisitFragment.DEFAULT_VALUE;
    // The args are read through navArgs.getValue() and unwrapped to meldeTraModel to build the
    // directions; null goes in the options argument.
    AiCompleteWorkoutModel model = ((MeldeTraRevisitFragmentArgs) fragment.navArgs.getValue()).model.meldeTraModel;
    FragmentExtKt.navigateToWithOptions(
        fragment, new MeldeTraRevisitFragmentDirections(model), null);
  }

  private void closeInApp(View v) {
    x_2 notification = (x_2) target;
    int i = x_2.L;
    notification.k(null);
    GifImageView gifView = notification.C;
    // Either reference may be null, so the GIF stop and the Activity finish are each skipped
    // independently.
    if (gifView != null) {
      gifView.c();
    }
    Activity activity = notification.getActivity();
    if (activity != null) {
      activity.finish();
    }
  }

  private void togglePasswordVisibility(View v) {
    PasswordToggleDelegate field = (PasswordToggleDelegate) target;
    // With no edit text attached, a click does nothing, not even the icon refresh.
    if (field.editText != null) {
      // The caret position is read before the transformation method is swapped and restored after
      // it; a negative value means there is no selection, so nothing is restored.
      int selectionEnd = field.editText.getSelectionEnd();
      // If a PasswordTransformationMethod is installed, it is removed to show plain text;
      // otherwise the shared instance is installed to mask the text again.
      if (field.editText.getTransformationMethod() instanceof PasswordTransformationMethod) {
        field.editText.setTransformationMethod(null);
      } else {
        field.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
      }
      if (selectionEnd >= 0) {
        field.editText.setSelection(selectionEnd);
      }
      // This runs after the swap, so the refresh sees the new transformation method.
      field.refreshEndIconState();
    }
  }
}
