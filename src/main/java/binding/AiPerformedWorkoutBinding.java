/*
 * A view binding that inflates the player layout and looks up its seven child views by id, failing
 * at once if any is missing. The recycler view is also handed to ListBinding, so the same list is
 * reachable as recyclerView.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.quanebex.userapp.R;

import bindings.ListBinding;

/**
 * Views of the workout player screen (layout ai_performed_workout). The start/resume button is
 * also reachable as play, and the pause button as pause, under the names the player fragment uses.
 */
public final class AiPerformedWorkoutBinding extends ListBinding {
    public final FrameLayout root;
    public final RecyclerView exercisesRecyclerView;
    public final View overlay;
    public final TextView titleView;
    public final MaterialButton actionButton;
    public final MaterialButton play;
    public final MaterialButton pauseButton;
    public final MaterialButton pause;
    public final ImageButton close;
    public final ImageView lockIcon;

    /**
     * Private, so instances come only from bind, which has resolved every view before the
     * constructor runs.
     */
    private AiPerformedWorkoutBinding(FrameLayout root, RecyclerView exercisesRecyclerView, View overlay,
            TextView titleView, MaterialButton actionButton, MaterialButton pauseButton, ImageButton close,
            ImageView lockIcon) {
        // Java requires super first, so the list reaches ListBinding before any field here is set.
        super(exercisesRecyclerView);
        this.root = root;
        this.exercisesRecyclerView = exercisesRecyclerView;
        this.overlay = overlay;
        this.titleView = titleView;
        this.actionButton = actionButton;
        this.play = actionButton;
        this.pauseButton = pauseButton;
        this.pause = pauseButton;
        this.close = close;
        this.lockIcon = lockIcon;
    }

    public static AiPerformedWorkoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching and added by hand so that bind gets the layout's own
        // FrameLayout root; inflating with attach true would return the parent instead. parent
        // must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.ai_performed_workout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AiPerformedWorkoutBinding bind(View root) {
        // The cast throws ClassCastException if root is not a FrameLayout, and each require call
        // takes its type from the matching constructor parameter.
        return new AiPerformedWorkoutBinding((FrameLayout) root,
                require(root, R.id.exercises_recycler_view),
                require(root, R.id.overlay),
                require(root, R.id.title_view),
                require(root, R.id.action_button),
                require(root, R.id.pause_button),
                require(root, R.id.close),
                require(root, R.id.lock_icon));
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T require(View root, int id) {
        View view = root.findViewById(id);
        if (view == null) {
            // The message names the missing id, so a layout that drops or renames a view fails
            // here on first bind instead of later.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        // An unchecked cast: a view of the wrong class passes here and fails at the caller's
        // implicit cast instead.
        return (T) view;
    }
}
