/*
 * Declares the binding contract for holders that show a whole ExerciseSetGroup: full bind, payload
 * rebind, listener cleanup, and hooks for rest start and set completion.
 */
package app.oblania.sets;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.workout.ui.ExerciseSetGroup;

public abstract class ExerciseSetViewHolderBase extends RecyclerView.ViewHolder {
    public abstract void bind(ExerciseSetGroup exerciseSetGroup);

    public abstract void bindPayloads(ExerciseSetGroup exerciseSetGroup, List<? extends Object> list);

    public abstract void clearListeners();

    public abstract void onRestStarted();

    public abstract void onSetCompleted();

    public ExerciseSetViewHolderBase(View view) {
        super(view);
    }
}
