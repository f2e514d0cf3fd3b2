/*
 * Plain holder for one alternative row's views: a ConstraintLayout root, the name, equipment and
 * option-type texts, and a picture. The caller supplies every view, and nothing is looked up here.
 */
package databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of one alternative exercise row (layout item_alternative_ai_exercise).
 */
public final class ItemAlternativeAiExerciseBinding {
    public final ConstraintLayout root;
    public final TextView equipment;
    public final TextView name;
    public final TextView optionType;
    public final ImageView picture;

    public ItemAlternativeAiExerciseBinding(ConstraintLayout root, TextView equipment, TextView name, TextView optionType, ImageView picture) {
        this.root = root;
        this.equipment = equipment;
        this.name = name;
        this.optionType = optionType;
        this.picture = picture;
    }
}
