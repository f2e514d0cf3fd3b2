/*
 * Holds a holder and group pair for one click listener. getSets is read when the click happens,
 * not when the listener is built.
 */
package app.oblania.sets;

import android.view.View;

import com.quanebex.userapp.modules.oblania.view.ExerciseSetViewHolder;
import com.dynatrace.android.callback.Callback;

import app.workout.ui.ExerciseSetGroup;

/**
 * Passes the group's sets to the holder's onSetsChanged callback on each click.
 */
public final class ExerciseClickListener implements View.OnClickListener {

    public final ExerciseSetViewHolder holder;

    public final ExerciseSetGroup group;

    public ExerciseClickListener(ExerciseSetViewHolder holder, ExerciseSetGroup group) {
        this.holder = holder;
        this.group = group;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Callback.onClick_ENTER(view);
        // The finally block closes the Callback exit hook even if the onSetsChanged callback
        // throws.
        try {
            this.holder.getOnSetsChanged().invoke(this.group.getSets());
        } finally {
            Callback.onClick_EXIT();
        }
    }
}
