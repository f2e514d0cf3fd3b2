/*
 * Bundles the sheet's fixed views with a nested binding for its scrolling part, so callers reach
 * the list, media and texts through content and reach the choose button and toolbar directly.
 * Every reference is set once at construction, and this class does no view lookup.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.button.MaterialButton;

/**
 * Views of the exercise alternatives sheet (layout fragment_ai_exercise_alternatives).
 */
public final class AiExerciseAlternativesBinding {
    public final LinearLayout root;
    public final AiExerciseAlternativesContentBinding content;
    public final MaterialButton chooseAlternative;
    public final FrameLayout chooseArea;
    public final Toolbar toolbar;

    public AiExerciseAlternativesBinding(LinearLayout root, AiExerciseAlternativesContentBinding content, MaterialButton chooseAlternative, FrameLayout chooseArea, Toolbar toolbar) {
        this.root = root;
        this.content = content;
        this.chooseAlternative = chooseAlternative;
        this.chooseArea = chooseArea;
        this.toolbar = toolbar;
    }
}
