/*
 * Recycler adapter that lists alternative exercises, with every row bound by
 * AlternativeExerciseViewHolder. Each row is made by inflating item_alternative_ai_exercise and
 * finding its four child views by hand. The holder receives an OptionTypeClickListener built
 * around this adapter as its click callback. onOptionTypeClick is the function the caller
 * supplies, and the adapter keeps it.
 */
package com.quanebex.userapp.modules.oblania.alternatives;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.quanebex.userapp.R;
import com.quanebex.userapp.modules.oblania.data.AiExercise;
import com.quanebex.userapp.modules.oblania.data.AiExerciseOptionType;

import app.adapter.AiExerciseAdapter;

import databinding.ItemAlternativeAiExerciseBinding;

import kotlin.jvm.functions.Function1;

import holder.ExerciseViewHolder;

import kotlin.collections.EmptyList;

import kotlin.Unit;

public final class AiExerciseAlternativesAdapter
        extends AiExerciseAdapter<AiExercise, ExerciseViewHolder> {

    public final Function1<AiExerciseOptionType, Unit> onOptionTypeClick;

    public AiExerciseAlternativesAdapter(Function1<AiExerciseOptionType, Unit> onOptionTypeClick) {
        super();

        // Adding an EmptyList adds nothing, so the item list starts with no entries.
        EmptyList initialList = EmptyList.INSTANCE;

        this.onOptionTypeClick = onOptionTypeClick;
        this.items.addAll(initialList);

        // With stable ids, RecyclerView keeps row identity across data changes, which relies on
        // getItemId giving each item a fixed, unique id.
        setHasStableIds(true);
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        OptionTypeClickListener listener =
                new OptionTypeClickListener(this);

        View inflated = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_alternative_ai_exercise, parent, false);
        ConstraintLayout root = (ConstraintLayout) inflated;

        // id always holds the view currently being looked up, so when a lookup returns null the
        // exception below names that exact view.
        int id = R.id.equipment;
        TextView equipment = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflated, id);
        if (equipment != null) {
            id = R.id.name;
            TextView name = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflated, id);
            if (name != null) {
                id = R.id.option_type;
                TextView optionType = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflated, id);
                if (optionType != null) {
                    id = R.id.picture;
                    ImageView picture = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(inflated, id);
                    if (picture != null) {
                        ItemAlternativeAiExerciseBinding binding = new ItemAlternativeAiExerciseBinding(root, equipment, name, optionType, picture);
                        return new AlternativeExerciseViewHolder(binding, listener);
                    }
                }
            }
        }

        String missing = inflated.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missing));
    }

    @Override
    public final int getItemViewType(int i) {
        // Every position returns the same layout id, so all rows share one view type.
        return R.layout.item_alternative_ai_exercise;
    }
}
