/*
 * Dispatches a click by type code. Type 0 passes an ExerciseSet to its ExerciseSetViewHolder's
 * onSetClick callback, and any other type hands a SimpleLibraryItem and a Context to
 * SimpleLibraryItem.l. Both paths run between the Callback enter and exit hooks.
 */
package app.oblania.sets;

import android.content.Context;
import android.view.View;

import com.quanebex.userapp.modules.oblania.ExerciseSet;
import com.dynatrace.android.callback.Callback;
import com.mikepenz.aboutlibraries.ui.item.SimpleLibraryItem;

public final class ItemClickListener implements View.OnClickListener {
    public final int type;
    public final Object first;
    public final Object second;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int type = this.type;
        Object second = this.second;
        Object first = this.first;
        // The constructor's first and second arguments must match the casts of the chosen branch,
        // or the click throws ClassCastException.
        switch (type) {
            case 0:
                ExerciseSetViewHolder holder = (ExerciseSetViewHolder) first;
                ExerciseSet model = (ExerciseSet) second;
                Callback.onClick_ENTER(view);
                try {
                    holder.onSetClick.invoke(model);
                    return;
                } finally {
                    Callback.onClick_EXIT();
                }
            default:
                SimpleLibraryItem item = (SimpleLibraryItem) first;
                Context ctx = (Context) second;
                Callback.onClick_ENTER(view);
                try {
                    SimpleLibraryItem.l(item, ctx);
                    return;
                } finally {
                    Callback.onClick_EXIT();
                }
        }
    }

    public ItemClickListener(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }
}
