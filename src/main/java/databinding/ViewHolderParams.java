/*
 * Passes id-ordered constructor arguments to the parent bindings.ViewHolderParams, which has the
 * same simple name. The super call reorders them, for example moving setNumber from sixth to
 * second place, so changing either signature means keeping this mapping.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;

import com.quanebex.userapp.modules.oblania.components.ExerciseEditView;
import com.quanebex.userapp.modules.oblania.components.HeadingTextView;

/**
 * Views of one editable set row (layout item_ai_workout_edit_row), built from the ids the
 * edit adapter looks up.
 */
public final class ViewHolderParams extends bindings.ViewHolderParams {
    public ViewHolderParams(LinearLayout root, View dividerRepsWeight, View dividerWeightTime, ExerciseEditView reps, ExerciseEditView resistanceType, HeadingTextView setNumber, ExerciseEditView time) {
        super(root, setNumber, reps, dividerRepsWeight, resistanceType, dividerWeightTime, time);
    }
}
