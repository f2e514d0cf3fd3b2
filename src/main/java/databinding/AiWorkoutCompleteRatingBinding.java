/*
 * Binds the rating screen by looking up each child view by id under a given root and failing fast
 * when the layout lacks one. bind casts the root to LinearLayout and passes every looked-up view
 * to the private constructor, so bind is the only way to build one and the fields never change
 * afterwards.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;
import com.quanebex.userapp.R;

/**
 * Views of the workout rating screen (layout fragment_ai_workout_complete_rating).
 */
public final class AiWorkoutCompleteRatingBinding {
    public final LinearLayout root;
    public final TextView greatJobName;
    /**
     * Five star image views, kept as separate fields rather than as a list.
     */
    public final ImageView starOne;
    public final ImageView starTwo;
    public final ImageView starThree;
    public final ImageView starFour;
    public final ImageView starFive;
    public final TextView ratingError;
    public final Slider slider;
    public final MaterialButton logWorkoutButton;

    private AiWorkoutCompleteRatingBinding(LinearLayout root, TextView greatJobName, ImageView starOne, ImageView starTwo, ImageView starThree, ImageView starFour, ImageView starFive, TextView ratingError, Slider slider, MaterialButton logWorkoutButton) {
        this.root = root;
        this.greatJobName = greatJobName;
        this.starOne = starOne;
        this.starTwo = starTwo;
        this.starThree = starThree;
        this.starFour = starFour;
        this.starFive = starFive;
        this.ratingError = ratingError;
        this.slider = slider;
        this.logWorkoutButton = logWorkoutButton;
    }

    public static AiWorkoutCompleteRatingBinding bind(View root) {
        // If the layout's root is not a LinearLayout, this cast throws ClassCastException, and the
        // lookups below must follow the constructor's parameter order.
        return new AiWorkoutCompleteRatingBinding((LinearLayout) root,
                require(root, R.id.great_job_name),
                require(root, R.id.star_one),
                require(root, R.id.star_two),
                require(root, R.id.star_three),
                require(root, R.id.star_four),
                require(root, R.id.star_five),
                require(root, R.id.rating_error),
                require(root, R.id.slider),
                require(root, R.id.log_workout_button));
    }

    /**
     * The cast to T is unchecked here, so a view of the wrong class throws ClassCastException in
     * bind, where it is passed to the constructor, not in this method.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T require(View root, int id) {
        View view = root.findViewById(id);
        // A missing id throws NullPointerException whose message carries the id's full resource
        // name rather than its raw integer.
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return (T) view;
    }
}
