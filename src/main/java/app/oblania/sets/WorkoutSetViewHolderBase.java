/*
 * RecyclerView holder contract for exercise set rows, with a full bind that also sees the
 * preceding set and a payload bind for partial redraws.
 */
package app.oblania.sets;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quanebex.userapp.modules.oblania.ExerciseSet;

import java.util.List;

/**
 * Base for holders bound to one ExerciseSet together with the set before it.
 */
public abstract class WorkoutSetViewHolderBase extends RecyclerView.ViewHolder {
    public static final int TYPE_SET = 0;

    /**
     * previous may be null, as for the first set.
     */
    public abstract void bind(ExerciseSet model, ExerciseSet previous);

    /**
     * Takes the payload list RecyclerView passes on a partial update, so a subclass can redraw
     * only what changed instead of calling bind.
     */
    public abstract void bindPayloads(ExerciseSet model, List payloads);

    public WorkoutSetViewHolderBase(View view) {
        super(view);
    }
}
