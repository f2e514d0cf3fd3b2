/*
 * Holds one RecyclerView, fixed at construction; subclasses pass it through super.
 */
package bindings;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A binding that holds the list the workout player scrolls to the active set.
 */
public class ListBinding {
    public final RecyclerView recyclerView;

    public ListBinding(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
}
