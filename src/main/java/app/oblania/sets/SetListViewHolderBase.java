/*
 * Declares full and payload binding for holders driven by a MeldeTraItemState, plus a
 * clearListeners hook.
 */
package app.oblania.sets;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.workout.ui.MeldeTraItemState;

/**
 * Base for holders bound to an MeldeTraItemState.
 */
public abstract class SetListViewHolderBase extends RecyclerView.ViewHolder {
    public abstract void bind(MeldeTraItemState meldeTraItemState);

    /**
     * The payload list is a raw List, so implementations must check element types themselves.
     */
    public abstract void bindPayloads(MeldeTraItemState meldeTraItemState, List list);

    public abstract void clearListeners();

    public SetListViewHolderBase(View view) {
        super(view);
    }
}
