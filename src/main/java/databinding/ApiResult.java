/*
 * Binds the revisit screen: bind casts the root to LinearLayout, looks up the skipped-exercise
 * text and the revisit and cancel buttons by id, and hands them to the private constructor. Each
 * lookup goes through require, which throws when the id is absent under the root.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.quanebex.userapp.R;

/**
 * Views of the revisit-skipped-exercises screen (layout fragment_ai_workout_revisit).
 */
public final class ApiResult {
    public final LinearLayout root;
    public final TextView skippedExercise;
    public final MaterialButton revisitButton;
    public final MaterialButton cancelButton;

    private ApiResult(LinearLayout root, TextView skippedExercise, MaterialButton revisitButton, MaterialButton cancelButton) {
        this.root = root;
        this.skippedExercise = skippedExercise;
        this.revisitButton = revisitButton;
        this.cancelButton = cancelButton;
    }

    public static ApiResult bind(View root) {
        return new ApiResult((LinearLayout) root,
                require(root, R.id.skipped_exercise),
                require(root, R.id.revisit_button),
                require(root, R.id.cancel_button));
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T require(View root, int id) {
        View view = root.findViewById(id);
        if (view == null) {
            // The message names the missing id by resource name, which is easier to trace than the
            // integer.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return (T) view;
    }
}
