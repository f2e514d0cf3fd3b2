/*
 * View binding for a set-editing screen that keeps its exercise input recycler view and toolbar.
 */
package app.ui.binding;

import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

public final class EditSetsBinding {
    public final RecyclerView exerciseInputRecyclerView;
    public final Toolbar toolbar;

    /**
     * The root LinearLayout argument comes first, ahead of the two views that are kept.
     */
    public EditSetsBinding(LinearLayout linearLayout, RecyclerView recyclerView, Toolbar toolbar) {
        this.exerciseInputRecyclerView = recyclerView;
        this.toolbar = toolbar;
    }
}
