package com.quanebex.userapp.modules.oblania.alternatives;

import android.content.Context;

import coil.ImageLoader;

import com.quanebex.userapp.R;
import com.quanebex.userapp.modules.oblania.components.MeldeTraExtKt;
import com.quanebex.userapp.modules.oblania.data.AiExercise;

import app.workout.ui.AlternativeClickListener;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.functions.Function1;

import oblania.listeners.IconFontDrawable;

import kotlin.Unit;

import images.ImageLoaderProvider;

import request.LoadRequest;

import targets.ImageTarget;

import databinding.ItemAlternativeAiExerciseBinding;

import holder.ExerciseViewHolder;

/**
 * Row for one alternative exercise; the divider callbacks are deliberate no-ops.
 */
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

        // Gray icon shown while the image loads; a failed load shows ic_avatar instead.
        IconFontDrawable fallbackDrawable = new IconFontDrawable(context, R.color.gray_300);

        // Clipping lets the view's outline shape the loaded picture.
        binding.picture.setClipToOutline(true);

        ImageLoader loader = ImageLoaderProvider.get(binding.picture.getContext());
        LoadRequest.Builder builder = new LoadRequest.Builder(binding.picture.getContext());
        builder.data = exercise.imageUrl;
        builder.target = new ImageTarget(binding.picture);
        // Clears resolved values so the new target and settings take effect for this request.
        builder.resetResolvedValues();
        builder.crossfade(true);
        builder.error(R.drawable.ic_avatar);
        builder.placeholderDrawable = fallbackDrawable;
        // Zero means no placeholder resource, so the drawable set above is used.
        builder.placeholderResId = 0;
        loader.enqueue(builder.build());

        binding.name.setText(exercise.name);

        String text;
        // Only three option types are handled; any other value throws, and a null optionType
        // throws NullPointerException at the switch.
        switch (exercise.optionType) {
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

        String equipment = MeldeTraExtKt.formatEquipments(exercise.tags);
        binding.equipment.setText(equipment);

        // A new listener is set on every bind, so a recycled view never keeps a previous row's
        // handler.
        this.itemView.setOnClickListener(new AlternativeClickListener(this, 1));
    }
}
