/*
 * Plain holder of one exercise card's views, set once in the constructor. The class is not final,
 * so a subclass can supply the views under other parameter names, and it does no lookup or
 * inflation itself.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.quanebex.userapp.modules.oblania.components.CoachMessageView;

/**
 * Views of one exercise card of the workout player (layout item_ai_workout_exercise), under the
 * names the exercise view holder reads.
 */
public class ExerciseSetBinding {
    public final MaterialCardView root;
    public final CoachMessageView coachMessage;
    public final TextView editButton;
    public final TextView summary;
    public final TextView title;
    /**
     * Typed as a plain View, so any clickable view can act as the alternative button.
     */
    public final View alternativeButton;
    public final PlayerView playerView;
    /**
     * Receives the card's sets list, which ExerciseBinding passes as setsList.
     */
    public final RecyclerView recyclerView;
    /**
     * The side label is split into its card container and the text inside it.
     */
    public final MaterialCardView sideLabelCard;
    public final TextView sideLabel;

    public ExerciseSetBinding(MaterialCardView root, CoachMessageView coachMessage, TextView editButton, TextView summary, TextView title, View alternativeButton, PlayerView playerView, RecyclerView recyclerView, MaterialCardView sideLabelCard, TextView sideLabel) {
        this.root = root;
        this.coachMessage = coachMessage;
        this.editButton = editButton;
        this.summary = summary;
        this.title = title;
        this.alternativeButton = alternativeButton;
        this.playerView = playerView;
        this.recyclerView = recyclerView;
        this.sideLabelCard = sideLabelCard;
        this.sideLabel = sideLabel;
    }
}
