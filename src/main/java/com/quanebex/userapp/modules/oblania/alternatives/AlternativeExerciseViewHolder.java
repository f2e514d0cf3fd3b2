/*
 * Binds one alternative exercise to a row. It loads the exercise image, then sets the name, an
 * option-type label and an equipment text built from the tags. It also wires a row click that
 * reports the row's adapter position to the onItemClick function given at construction. Both
 * divider callbacks do nothing.
 */
package com.quanebex.userapp.modules.oblania.alternatives;

import android.content.Context;

import coil.ImageLoader;

import com.quanebex.userapp.R;
import com.quanebex.userapp.modules.oblania.components.MeldeTraExtKt;
import com.quanebex.userapp.modules.oblania.data.AiExercise;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.functions.Function1;

import oblania.listeners.IconFontDrawable;

import kotlin.Unit;

import coil.Coil;

import coil.request.ImageRequest;

import coil.target.ImageViewTarget;

import databinding.ItemAlternativeAiExerciseBinding;

import holder.ExerciseViewHolder;

public final class AlternativeExerciseViewHolder extends ExerciseViewHolder
        implements DividerItemDecoration.DividerHolder {

    public final ItemAlternativeAiExerciseBinding binding;
    public final Function1<Integer, Unit> onItemClick;

    public static final int TYPE = 0;

    @Override
    public final void onDividerReset() {}

    @Override
    public final void onDividerBound() {}

    public AlternativeExerciseViewHolder(ItemAlternativeAiExerciseBinding binding, Function1<? super Integer, Unit> onItemClick) {
        super(binding.root);
        this.binding = binding;
        this.onItemClick = (Function1<Integer, Unit>) onItemClick;
    }

    @Override
    public final void bind(AiExercise exercise) {
        Context context = this.itemView.getContext();

        // A gray icon drawable is shown as the placeholder while the image loads; a failed load
        // shows ic_avatar instead.
        IconFontDrawable fallbackDrawable = new IconFontDrawable(context, R.color.gray_300);

        // Clipping to the outline makes the image take the shape of the view's outline.
        binding.picture.setClipToOutline(true);

        ImageLoader loader = Coil.imageLoader(binding.picture.getContext());
        ImageRequest.Builder builder = new ImageRequest.Builder(binding.picture.getContext())
                .data(exercise.getImageUrl())
                .target(new ImageViewTarget(binding.picture))
                .crossfade(true)
                .error(R.drawable.ic_avatar)
                .placeholder(fallbackDrawable);
        loader.enqueue(builder.build());

        binding.name.setText(exercise.getName());

        String text;
        // Each of the three option types maps to its own string. A null option type throws a
        // NullPointerException at the switch, and any other value ends in
        // NoWhenBranchMatchedException.
        switch (exercise.getOptionType()) {
            case PROGRESSION:
                text = context.getString(R.string.progression);
                break;
            case PRESCRIBED:
                text = context.getString(R.string.prescribed);
                break;
            case REGRESSION:
                text = context.getString(R.string.regression);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        binding.optionType.setText(text);

        binding.equipment.setText(MeldeTraExtKt.equipments(exercise.getTags()));

        // Each bind sets a new listener in place of the previous item's. The position is read when
        // the click happens, not at bind time, so it stays correct after rows move.
        this.itemView.setOnClickListener(view -> {
            // -1 is RecyclerView.NO_POSITION: clicks on an unbound or removed row are dropped.
            if (getBindingAdapterPosition() != -1) {
                onItemClick.invoke(getBindingAdapterPosition());
            }
        });
    }
}
