/*
 * View binding that keeps a linear layout root, its recycler view and a text view, each assigned
 * once in the constructor.
 */
package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ListLayoutBinding {
    public final LinearLayout layout;
    public final RecyclerView recyclerView;
    public final TextView textView;

    public ListLayoutBinding(LinearLayout linearLayout, RecyclerView recyclerView, TextView textView) {
        this.layout = linearLayout;
        this.recyclerView = recyclerView;
        this.textView = textView;
    }
}
