/*
 * Shows each workout section as a row with a title and a nested RecyclerView, built from a single
 * row layout. The media source factory, cache, ExoPlayerPool, set callbacks, exercise listener and
 * unit formatter are fixed at construction and handed unchanged to each
 * AiPerformedWorkoutItemViewHolder. Binding is delegated to SetListViewHolderBase: a full bind
 * calls bind, and a partial bind calls bindPayloads with the payload list. When a row leaves the
 * window, the superclass handles the detach first and then the holder's listeners are cleared.
 */
package com.quanebex.userapp.modules.oblania.view;

import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.media3.datasource.cache.Cache;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.TypedListAdapter;

import com.quanebex.userapp.R;
import com.quanebex.userapp.modules.oblania.AudioHapticFeedbacKType;
import com.quanebex.userapp.modules.oblania.ExerciseSet;
import com.quanebex.userapp.modules.oblania.components.utils.UnitFormatter;
import com.quanebex.userapp.modules.oblania.data.ExoPlayerPool;
import androidx.viewbinding.ViewBindings;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.List;

import androidx.media3.datasource.DataSource;

import app.workout.ui.MeldeTraItemState;

import app.oblania.sets.SetListViewHolderBase;
import app.oblania.sets.WorkoutSectionDiffCallback;

import kotlin.Unit;

import databinding.AgreementHistory;

/**
 * Outer adapter for a performed AI workout. Each item is an MeldeTraItemState, and its view
 * holder receives every media resource and callback this adapter holds.
 */
public final class AiPerformedWorkoutAdapter extends TypedListAdapter {

    public final DataSource.Factory mediaSourceFactory;
    public final Cache cache;
    public final ExoPlayerPool repository;
    public final Function1<ExerciseSet, Unit> onSetEdit;
    /**
     * Takes two integers. The adapter only passes it on to each row holder.
     */
    public final Function2<Integer, Integer, Unit> onSetValueChanged;
    public final Function1<List<ExerciseSet>, Unit> onSetsChanged;
    public final Function1<ExerciseSet, Unit> onSetRemove;
    /**
     * The constructor assigns an MeldeTraPlayerFragment.ExerciseListener here, which compiles
     * only because that type is usable as this listener interface.
     */
    public final MeldeTraExerciseAdapter.MeldeTraExerciseListener exerciseListener;
    /**
     * Takes an integer and a Parcelable. The adapter only stores it and passes it on to each row
     * holder.
     */
    public final Function2<Integer, Parcelable, Unit> onExerciseStateChanged;
    public final UnitFormatter unitFormatter;
    public final Function1<AudioHapticFeedbacKType, Unit> onAudioHapticFeedback;

    public AiPerformedWorkoutAdapter(
            DataSource.Factory mediaSourceFactory,
            Cache cache,
            ExoPlayerPool repository,
            Function1<? super ExerciseSet, Unit> onSetEdit,
            Function2<? super Integer, ? super Integer, Unit> onSetValueChanged,
            Function1<? super List<ExerciseSet>, Unit> onSetsChanged,
            Function1<? super ExerciseSet, Unit> onSetRemove,
            MeldeTraExerciseAdapter.MeldeTraExerciseListener exerciseListener,
            Function2<? super Integer, ? super Parcelable, Unit> onExerciseStateChanged,
            UnitFormatter unitFormatter,
            Function1<? super AudioHapticFeedbacKType, Unit> onAudioHapticFeedback
    ) {
        // WorkoutSectionDiffCallback goes to the superclass, which uses it to compare section
        // items.
        super(new WorkoutSectionDiffCallback());
        this.mediaSourceFactory = mediaSourceFactory;
        this.cache = cache;
        this.repository = repository;
        // Each wildcard-typed callback is cast to its exact field type; generics are erased, so
        // these unchecked casts never fail at runtime.
        this.onSetEdit = (Function1<ExerciseSet, Unit>) onSetEdit;
        this.onSetValueChanged = (Function2<Integer, Integer, Unit>) onSetValueChanged;
        this.onSetsChanged = (Function1<List<ExerciseSet>, Unit>) onSetsChanged;
        this.onSetRemove = (Function1<ExerciseSet, Unit>) onSetRemove;
        this.exerciseListener = exerciseListener;
        this.onExerciseStateChanged = (Function2<Integer, Parcelable, Unit>) onExerciseStateChanged;
        this.unitFormatter = unitFormatter;
        this.onAudioHapticFeedback = (Function1<AudioHapticFeedbacKType, Unit>) onAudioHapticFeedback;
    }

    /**
     * Every holder comes from createViewHolder, so this cast succeeds only if
     * AiPerformedWorkoutItemViewHolder is a SetListViewHolderBase.
     */
    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, int position, Object data) {
        MeldeTraItemState item = (MeldeTraItemState) data;
        MeldeTraItemState previousItem = position > 0 ? (MeldeTraItemState) getItem(position - 1) : null;
        ((SetListViewHolderBase) viewHolder).bind(item);
    }

    @Override
    public void bindItemWithPayloads(RecyclerView.ViewHolder viewHolder, int position, Object data, List payloads) {
        MeldeTraItemState item = (MeldeTraItemState) data;
        // An empty payload list means a full rebind. Otherwise the list is passed to bindPayloads
        // for a partial update.
        if (payloads.isEmpty()) {
            MeldeTraItemState previousItem = position > 0 ? (MeldeTraItemState) getItem(position - 1) : null;
            ((SetListViewHolderBase) viewHolder).bind(item);
        } else {
            MeldeTraItemState previousItem = position > 0 ? (MeldeTraItemState) getItem(position - 1) : null;
            ((SetListViewHolderBase) viewHolder).bindPayloads(item, payloads);
        }
    }

    /**
     * Only two children are required here, the nested recycler and the title. Each is looked up in
     * turn, and a holder is built only when both are present.
     */
    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup) {
        View root = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_ai_workout_exercise_row, viewGroup, false);
        // i tracks the ID being looked up, so the exception below names the first view that came
        // back null; for example, a missing title leaves i at R.id.exercise_title.
        int i = R.id.exercise_iteration_recycler_view;
        RecyclerView exerciseButtonsRecyclerView = (RecyclerView) ViewBindings.findChildViewById(root, R.id.exercise_iteration_recycler_view);
        if (exerciseButtonsRecyclerView != null) {
            i = R.id.exercise_title;
            TextView exerciseTitle = (TextView) ViewBindings.findChildViewById(root, R.id.exercise_title);
            if (exerciseTitle != null) {
                // The root is cast to LinearLayout, so the row layout's top element must be one.
                AgreementHistory binding = new AgreementHistory((LinearLayout) root, exerciseButtonsRecyclerView, exerciseTitle);
                DataSource.Factory mediaSourceFactory = this.mediaSourceFactory;
                Cache cache = this.cache;
                ExoPlayerPool exoPlayerPool = this.repository;
                Function1<ExerciseSet, Unit> onSetEdit = this.onSetEdit;
                Function2<Integer, Integer, Unit> onSetValueChanged = this.onSetValueChanged;
                Function1<List<ExerciseSet>, Unit> onSetsChanged = this.onSetsChanged;
                Function1<ExerciseSet, Unit> onSetRemove = this.onSetRemove;
                MeldeTraExerciseAdapter.MeldeTraExerciseListener meldeTraExerciseListener = this.exerciseListener;
                Function2<Integer, Parcelable, Unit> onExerciseStateChanged = this.onExerciseStateChanged;
                UnitFormatter unitFormatter = this.unitFormatter;
                Function1<AudioHapticFeedbacKType, Unit> onAudioHapticFeedback = this.onAudioHapticFeedback;
                // Java passes these as references, not copies, so every row calls the same
                // callbacks and shares one cache, one data source factory and one player pool.
                return new AiPerformedWorkoutItemViewHolder(binding, mediaSourceFactory, cache, exoPlayerPool, onSetEdit, onSetValueChanged, onSetsChanged, onSetRemove, meldeTraExerciseListener, onExerciseStateChanged, unitFormatter, onAudioHapticFeedback);
            }
        }
        // Thrown only when one of the two required children is missing; getResourceName gives the
        // ID's package:type/entry name.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
    }

    @Override
    public int getItemViewType(int position) {
        // Every position returns the same value, the row layout's resource ID, so all rows use one
        // holder kind.
        return R.layout.item_ai_workout_exercise_row;
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder viewHolder) {
        // The cast assumes every holder is a SetListViewHolderBase, as bindItem does.
        SetListViewHolderBase base = (SetListViewHolderBase) viewHolder;
        super.onViewDetachedFromWindow(base);
        // Runs after the superclass detach, so the listeners are cleared each time the row leaves
        // the window.
        base.clearListeners();
    }

}
