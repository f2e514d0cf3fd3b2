/*
 * Plain holder of one row's views: a LinearLayout root, its title text and a nested RecyclerView.
 * It looks up nothing itself, so the caller supplies each view.
 */
package databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of one performed exercise row (layout item_ai_workout_exercise_row).
 */
public final class AgreementHistory {
    public final LinearLayout root;
    public final RecyclerView recyclerView;
    public final TextView titleText;

    public AgreementHistory(LinearLayout root, RecyclerView recyclerView, TextView titleText) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
    }
}
