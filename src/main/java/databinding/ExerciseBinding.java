/*
 * Adds no fields or behaviour. Its constructor takes the card's views under id-style parameter
 * names and passes them in the same order to the superclass, so an instance can go anywhere an
 * ExerciseSetBinding is expected.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.quanebex.userapp.modules.oblania.components.CoachMessageView;

/**
 * Views of one exercise card (layout item_ai_workout_exercise) under the names of its ids, as the
 * exercise adapter builds it; the view holder reads them as an ExerciseSetBinding.
 */
public final class ExerciseBinding extends ExerciseSetBinding {
    public ExerciseBinding(MaterialCardView cardContainer, CoachMessageView coachMessage, TextView exerciseEdit, TextView exerciseInfo, TextView exerciseName, View exerciseNameClickableArea, PlayerView playerView, RecyclerView setsList, MaterialCardView sideLabel, TextView sideLabelText) {
        // Position decides the field: for example, exerciseInfo becomes summary and
        // exerciseNameClickableArea becomes alternativeButton.
        super(cardContainer, coachMessage, exerciseEdit, exerciseInfo, exerciseName, exerciseNameClickableArea, playerView, setsList, sideLabel, sideLabelText);
    }
}
