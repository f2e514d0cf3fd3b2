/*
 * Inflates or wraps the edit_sets layout and resolves its toolbar and sets list by id. A missing
 * view throws NullPointerException naming its id, so every binding holds non-null views.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.quanebex.userapp.R;

/**
 * Views of the edit-sets bottom sheet (layout edit_sets).
 */
public final class EditSetsBinding {
    public final LinearLayout root;
    public final Toolbar toolbar;
    public final RecyclerView setsList;

    private EditSetsBinding(LinearLayout root, Toolbar toolbar, RecyclerView setsList) {
        this.root = root;
        this.toolbar = toolbar;
        this.setsList = setsList;
    }

    public static EditSetsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching and added by hand, so bind receives the layout's own
        // LinearLayout root rather than the parent.
        View root = inflater.inflate(R.layout.edit_sets, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static EditSetsBinding bind(View root) {
        // The root cast throws ClassCastException if the layout's root is not a LinearLayout.
        return new EditSetsBinding((LinearLayout) root,
                require(root, R.id.toolbar),
                require(root, R.id.sets_list));
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T require(View root, int id) {
        View view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return (T) view;
    }
}
