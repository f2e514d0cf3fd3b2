/*
 * Holds the header's root row and its two equipment text views, passed in by the caller; nothing
 * here finds or checks them.
 */
package va;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of the workout player header row (layout item_ai_workout_header).
 */
public final class MeldeTraHeaderBinding {
    public final LinearLayout root;
    public final TextView equipment;
    public final TextView equipmentHeader;

    public MeldeTraHeaderBinding(LinearLayout root, TextView equipment, TextView equipmentHeader) {
        this.root = root;
        this.equipment = equipment;
        this.equipmentHeader = equipmentHeader;
    }
}
