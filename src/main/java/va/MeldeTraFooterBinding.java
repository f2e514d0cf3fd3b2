/*
 * Holds the footer's root row and its quit button; callers pass both views in directly, with no ID
 * lookup.
 */
package va;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of the workout player footer row (layout item_ai_workout_footer).
 */
public final class MeldeTraFooterBinding {
    public final LinearLayout root;
    public final TextView quitButton;

    public MeldeTraFooterBinding(LinearLayout root, TextView quitButton) {
        this.root = root;
        this.quitButton = quitButton;
    }
}
