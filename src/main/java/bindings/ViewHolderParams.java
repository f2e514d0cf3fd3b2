/*
 * A plain holder of seven row views, assigned unchanged from its constructor; it looks nothing up
 * itself.
 */
package bindings;

import android.view.View;
import android.widget.LinearLayout;

import com.quanebex.userapp.modules.oblania.components.ExerciseEditView;
import com.quanebex.userapp.modules.oblania.components.HeadingTextView;

/**
 * Views of one editable set row (layout item_ai_workout_edit_row) as the edit view holder reads them.
 */
public class ViewHolderParams {
    public final LinearLayout itemView;
    public final HeadingTextView heading;
    public final ExerciseEditView repsView;
    public final View repDivider;
    public final ExerciseEditView resistanceView;
    public final View timeDivider;
    public final ExerciseEditView timeView;

    /**
     * Argument order matters: repsView, resistanceView and timeView share a type, as do the two
     * dividers, so swapping them still compiles but wires the wrong view.
     */
    public ViewHolderParams(LinearLayout itemView, HeadingTextView heading, ExerciseEditView repsView, View repDivider, ExerciseEditView resistanceView, View timeDivider, ExerciseEditView timeView) {
        this.itemView = itemView;
        this.heading = heading;
        this.repsView = repsView;
        this.repDivider = repDivider;
        this.resistanceView = resistanceView;
        this.timeDivider = timeDivider;
        this.timeView = timeView;
    }
}
