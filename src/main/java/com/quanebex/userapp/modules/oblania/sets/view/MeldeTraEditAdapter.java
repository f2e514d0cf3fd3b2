/*
 * Turns a list of ExerciseSet items into editable set rows for a RecyclerView, all inflated from
 * one layout. Each row holder receives the same two rep/time callbacks and unit formatter that the
 * adapter stores, so every row reports edits through those shared functions. A full bind hands the
 * holder the item and its position, while a bind with payloads hands it only the item.
 */
package com.quanebex.userapp.modules.oblania.sets.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.TypedListAdapter;

import com.quanebex.userapp.R;
import com.quanebex.userapp.modules.oblania.ExerciseSet;
import com.quanebex.userapp.modules.oblania.components.ExerciseEditView;
import com.quanebex.userapp.modules.oblania.components.HeadingTextView;
import com.quanebex.userapp.modules.oblania.components.utils.UnitFormatter;
import com.quanebex.userapp.modules.oblania.sets.MeldeTraSetRepTimeType;
import androidx.viewbinding.ViewBindings;

import kotlin.jvm.functions.Function3;

import java.util.List;

import setedit.BaseViewHolder;
import setedit.SetDiffCallback;

import kotlin.Unit;

import databinding.ViewHolderParams;

public final class MeldeTraEditAdapter extends TypedListAdapter {

    public final UnitFormatter unitFormatter;
    /**
     * The adapter never invokes this itself; it only passes it to each row holder, with the
     * rep/time type, a boolean and an integer as arguments.
     */
    public final Function3<MeldeTraSetRepTimeType, Boolean, Integer, Unit> onRepTimeToggled;
    public final Function3<MeldeTraSetRepTimeType, Integer, String, Unit> onRepTimeValueChanged;

    public MeldeTraEditAdapter(
            Function3<? super MeldeTraSetRepTimeType, ? super Boolean, ? super Integer, Unit> onRepTimeToggled,
            Function3<? super MeldeTraSetRepTimeType, ? super Integer, ? super String, Unit> onRepTimeValueChanged,
            UnitFormatter unitFormatter
    ) {
        super(new SetDiffCallback());
        // The wildcard-typed parameters are cast to the exact field types; generics are erased, so
        // these unchecked casts cannot fail at runtime.
        this.onRepTimeToggled = (Function3<MeldeTraSetRepTimeType, Boolean, Integer, Unit>) onRepTimeToggled;
        this.onRepTimeValueChanged = (Function3<MeldeTraSetRepTimeType, Integer, String, Unit>) onRepTimeValueChanged;
        this.unitFormatter = unitFormatter;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, int position, Object data) {
        ((BaseViewHolder) viewHolder).bindAt((ExerciseSet) data, position);
    }

    @Override
    public void bindItemWithPayloads(RecyclerView.ViewHolder viewHolder, int position, Object data, List payloads) {
        ExerciseSet item = (ExerciseSet) data;
        // Empty payloads mean a full rebind, so the holder also gets the position; otherwise only
        // the item is rebound, and the payload contents are not forwarded.
        if (payloads.isEmpty()) {
            ((BaseViewHolder) viewHolder).bindAt(item, position);
        } else {
            ((BaseViewHolder) viewHolder).bind(item);
        }
    }

    /**
     * Inflates the row without attaching it, with the parent used only for layout params, then
     * looks up six required children in turn; a holder is built only when all of them are found.
     */
    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        var itemClickListener = onRepTimeToggled;
        var itemChangeListener = onRepTimeValueChanged;

        View root = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_ai_workout_edit_row, parent, false);
        // i always holds the ID of the lookup in progress, so a null result falls out of the
        // nesting with i naming that view; for example, a missing time view leaves i at R.id.time.
        int i = R.id.divider_reps_weight;
        View dividerRepsWeight = ViewBindings.findChildViewById(root, R.id.divider_reps_weight);
        if (dividerRepsWeight != null) {
            i = R.id.divider_weight_time;
            View dividerWeightTime = ViewBindings.findChildViewById(root, R.id.divider_weight_time);
            if (dividerWeightTime != null) {
                i = R.id.reps;
                ExerciseEditView reps = (ExerciseEditView) ViewBindings.findChildViewById(root, R.id.reps);
                if (reps != null) {
                    i = R.id.resistance_type;
                    ExerciseEditView resistanceType = (ExerciseEditView) ViewBindings.findChildViewById(root, R.id.resistance_type);
                    if (resistanceType != null) {
                        i = R.id.set_number;
                        HeadingTextView setNumber = (HeadingTextView) ViewBindings.findChildViewById(root, R.id.set_number);
                        if (setNumber != null) {
                            i = R.id.time;
                            ExerciseEditView time = (ExerciseEditView) ViewBindings.findChildViewById(root, R.id.time);
                            if (time != null) {
                                // The root is cast to LinearLayout, so the layout's top element
                                // must be one.
                                return new MeldeTraEditViewHolder(new ViewHolderParams((LinearLayout) root, dividerRepsWeight, dividerWeightTime, reps, resistanceType, setNumber, time), itemClickListener, itemChangeListener, unitFormatter);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required child is missing; getResourceName turns the ID into its
        // package:type/entry name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
    }

    /**
     * Every position returns the same value, the row layout's resource ID, so all rows share one
     * holder kind.
     */
    @Override
    public int getItemViewType(int position) {
        return R.layout.item_ai_workout_edit_row;
    }


}
