package app.workout3;

import com.quanebex.userapp.modules.oblania.complete.MeldeTraCompleteRatingFragment;
import com.quanebex.userapp.modules.oblania.complete.MeldeTraCompleteRatingPresenter;

import kotlinx.coroutines.flow.StateFlowImpl;

import slider.SliderChangeListener;

/**
 * Pushes slider values into the presenter's UI state as a rating.
 */
public final class RatingSliderChangeListener implements SliderChangeListener {
  public final MeldeTraCompleteRatingFragment fragment;

  public RatingSliderChangeListener(MeldeTraCompleteRatingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onValueChange(Object slider, float value) {
    int i = MeldeTraCompleteRatingFragment.INITIAL_INDEX;
    MeldeTraCompleteRatingPresenter presenter = fragment.getPresenter();
    double ratingValue = value;
    StateFlowImpl uiState = presenter.uiState;
    Object current;
    // Retry until the rating update is applied atomically.
    do {
      current = uiState.getValue();
    } while (!uiState.compareAndSet(current,
        RatingState.copy((RatingState) uiState.getValue(), 0, ratingValue, false, false, 27)));
  }
}
