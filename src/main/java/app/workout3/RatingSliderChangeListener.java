/*
 * On each slider change, this replaces the third copy argument of the presenter's
 * CompleteWorkoutScreenModel with the value widened to double, keeping the other fields as read;
 * fromUser is ignored, so programmatic changes also update it.
 */
package app.workout3;

import com.google.android.material.slider.Slider;
import com.quanebex.userapp.modules.oblania.complete.MeldeTraCompleteRatingFragment;
import com.quanebex.userapp.modules.oblania.complete.MeldeTraCompleteRatingPresenter;

import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Pushes slider values into the presenter's UI state as the difficulty.
 */
public final class RatingSliderChangeListener implements Slider.OnChangeListener {
  public final MeldeTraCompleteRatingFragment fragment;

  public RatingSliderChangeListener(MeldeTraCompleteRatingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onValueChange(Slider slider, float value, boolean fromUser) {
    MeldeTraCompleteRatingPresenter presenter = fragment.getPresenter();
    double ratingValue = value;
    MutableStateFlow<CompleteWorkoutScreenModel> uiState = presenter.getRatingState();
    CompleteWorkoutScreenModel current;
    // Retry until the rating update is applied atomically.
    do {
      // compareAndSet fails if another writer replaced the state after getValue, so the copy is
      // rebuilt from the fresh value on each pass.
      current = uiState.getValue();
    } while (!uiState.compareAndSet(current,
        current.copy(current.getFirstName(), current.getRating(), ratingValue, current.getShowRatingError(), current.isLoading())));
  }
}
