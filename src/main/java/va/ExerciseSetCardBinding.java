/*
 * Binds a set card's views by ID from an inflated root and fails fast when one is missing. bind
 * casts the root to MaterialCardView and looks up the five child views. The private constructor
 * makes bind the only way to get an instance.
 */
package va;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;
import com.quanebex.userapp.R;

/**
 * Views of one set card (layout ai_workouts_exercise_set); the card is the root.
 */
public final class ExerciseSetCardBinding {
    public final MaterialCardView root;
    public final MaterialCardView card;
    public final FrameLayout childContainer;
    public final TextView upperName;
    public final TextView bottomNumber;
    public final ImageView completedAnimation;
    public final ImageView checkmark;

    private ExerciseSetCardBinding(MaterialCardView root, FrameLayout childContainer, TextView upperName, TextView bottomNumber, ImageView completedAnimation, ImageView checkmark) {
        this.root = root;
        // card holds the same view as root, so code can reach it under either name.
        this.card = root;
        this.childContainer = childContainer;
        this.upperName = upperName;
        this.bottomNumber = bottomNumber;
        this.completedAnimation = completedAnimation;
        this.checkmark = checkmark;
    }

    public static ExerciseSetCardBinding bind(View root) {
        // The cast throws ClassCastException when the root is not a MaterialCardView.
        return new ExerciseSetCardBinding((MaterialCardView) root,
                require(root, R.id.child_container),
                require(root, R.id.upper_name),
                require(root, R.id.bottom_number),
                require(root, R.id.completed_animation),
                require(root, R.id.checkmark));
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T require(View root, int id) {
        View view = root.findViewById(id);
        if (view == null) {
            // The message carries the ID's resource name, so a layout that lacks the view is easy
            // to trace.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return (T) view;
    }
}
