/*
 * Holds the views of the sheet's scrolling part: the chosen exercise's name, equipment,
 * description and media, then a header and a list of alternatives. An ImageView and a media3
 * PlayerView are both held, one for still pictures and one for video. All references are final and
 * set only by the constructor, so the binding stays tied to the views it was given.
 */
package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views inside the scrolling part of the exercise alternatives sheet
 * (layout fragment_ai_exercise_alternatives).
 */
public final class AiExerciseAlternativesContentBinding {
    public final LinearLayout alternativesHeader;
    public final RecyclerView alternativesList;
    public final TextView description;
    public final TextView equipment;
    public final ImageView imageView;
    /**
     * Media3 video surface, which this binding holds without attaching any player to it.
     */
    public final PlayerView playerView;
    public final TextView name;
    public final NestedScrollView scrollView;

    public AiExerciseAlternativesContentBinding(LinearLayout alternativesHeader, RecyclerView alternativesList, TextView description, TextView equipment, ImageView imageView, PlayerView playerView, TextView name, NestedScrollView scrollView) {
        this.alternativesHeader = alternativesHeader;
        this.alternativesList = alternativesList;
        this.description = description;
        this.equipment = equipment;
        this.imageView = imageView;
        this.playerView = playerView;
        this.name = name;
        this.scrollView = scrollView;
    }
}
