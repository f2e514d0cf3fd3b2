/*
 * Turns a list of ExerciseSetGroup items into exercise cards, each inflated from one layout with a
 * player view, coach message, exercise texts and a nested sets list. The media factory, cache,
 * ExoPlayerPool, set callbacks, listener and unit formatter are stored at construction and passed
 * unchanged to every ExerciseSetViewHolder, so all cards share them. A full bind calls bind, and a
 * partial bind calls bindPayloads with the payloads. Lifecycle events go to the holder after the
 * superclass handles them: attach calls clearListeners, detach calls onSetCompleted and recycling
 * calls onRestStarted.
 */
package com.quanebex.userapp.modules.oblania.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.datasource.cache.Cache;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.TypedListAdapter;

import com.quanebex.userapp.R;
import com.quanebex.userapp.modules.oblania.AudioHapticFeedbacKType;
import com.quanebex.userapp.modules.oblania.ExerciseSet;
import com.quanebex.userapp.modules.oblania.components.CoachMessageView;
import com.quanebex.userapp.modules.oblania.components.IconFontView;
import com.quanebex.userapp.modules.oblania.components.utils.UnitFormatter;
import com.quanebex.userapp.modules.oblania.data.ExoPlayerPool;
import com.google.android.material.card.MaterialCardView;
import androidx.viewbinding.ViewBindings;

import kotlin.jvm.functions.Function1;

import java.util.List;

import androidx.media3.datasource.DataSource;

import app.workout.ui.ExerciseSetGroup;

import app.oblania.sets.ExerciseSetViewHolderBase;
import app.oblania.sets.ExerciseGroupDiffCallback;

import kotlin.Unit;

import databinding.ExerciseBinding;

public final class MeldeTraExerciseAdapter extends TypedListAdapter {

    public final DataSource.Factory mediaSourceFactory;
    public final Cache cache;
    /**
     * A pool of players handed to each card holder along with the data source factory and cache;
     * the adapter itself does not use any of these three.
     */
    public final ExoPlayerPool repository;
    public final Function1<ExerciseSet, Unit> onSetEdit;
    public final Function1<List<ExerciseSet>, Unit> onSetsChanged;
    public final Function1<ExerciseSet, Unit> onSetRemove;
    /**
     * Passed unchanged to every card holder; the adapter never calls it.
     */
    public final MeldeTraExerciseListener exerciseListener;
    public final UnitFormatter unitFormatter;
    public final Function1<AudioHapticFeedbacKType, Unit> onAudioHapticFeedback;

    /**
     * Also the listener type that AiPerformedWorkoutAdapter stores and passes on. Each of its
     * three methods receives a single ExerciseSet.
     */
    public interface MeldeTraExerciseListener {
        void onSetClicked(ExerciseSet exerciseSet);

        void onSetEdited(ExerciseSet exerciseSet);

        void onSetRemoved(ExerciseSet exerciseSet);
    }

    public MeldeTraExerciseAdapter(
            DataSource.Factory mediaSourceFactory,
            Cache cache,
            ExoPlayerPool repository,
            Function1<? super ExerciseSet, Unit> onSetEdit,
            Function1<? super List<ExerciseSet>, Unit> onSetsChanged,
            Function1<? super ExerciseSet, Unit> onSetRemove,
            MeldeTraExerciseListener exerciseListener,
            UnitFormatter unitFormatter,
            Function1<? super AudioHapticFeedbacKType, Unit> onAudioHapticFeedback
    ) {
        // ExerciseGroupDiffCallback goes to the superclass, which uses it to compare
        // ExerciseSetGroup items.
        super(new ExerciseGroupDiffCallback());
        this.mediaSourceFactory = mediaSourceFactory;
        this.cache = cache;
        this.repository = repository;
        // Each wildcard-typed callback is cast to its exact field type; generics are erased, so
        // these unchecked casts cannot fail at runtime.
        this.onSetEdit = (Function1<ExerciseSet, Unit>) onSetEdit;
        this.onSetsChanged = (Function1<List<ExerciseSet>, Unit>) onSetsChanged;
        this.onSetRemove = (Function1<ExerciseSet, Unit>) onSetRemove;
        this.exerciseListener = exerciseListener;
        this.unitFormatter = unitFormatter;
        this.onAudioHapticFeedback = (Function1<AudioHapticFeedbacKType, Unit>) onAudioHapticFeedback;
    }

    /**
     * The cast needs ExerciseSetViewHolder to be an ExerciseSetViewHolderBase, since
     * createViewHolder builds only that kind.
     */
    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, int position, Object data) {
        ((ExerciseSetViewHolderBase) viewHolder).bind((ExerciseSetGroup) data);
    }

    @Override
    public void bindItemWithPayloads(RecyclerView.ViewHolder viewHolder, int position, Object data, List payloads) {
        ExerciseSetGroup item = (ExerciseSetGroup) data;
        // An empty payload list means a full rebind. Otherwise the payloads are forwarded to
        // bindPayloads for a partial update.
        if (payloads.isEmpty()) {
            ((ExerciseSetViewHolderBase) viewHolder).bind(item);
        } else {
            ((ExerciseSetViewHolderBase) viewHolder).bindPayloads(item, payloads);
        }
    }

    /**
     * Inflates the card without attaching it. It then checks eight required children in nesting
     * order and builds a holder only if all are found.
     */
    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup) {
        View root = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_ai_workout_exercise, viewGroup, false);
        // i tracks the ID being looked up, so the exception names the first missing view; for
        // example, a missing coach_message leaves i at R.id.coach_message.
        int i = R.id.arrow_icon;
        if (((IconFontView) ViewBindings.findChildViewById(root, R.id.arrow_icon)) != null) {
            i = R.id.cardContainer;
            // arrow_icon and the cardContainer ConstraintLayout are only checked for presence;
            // neither is stored or passed to the binding.
            if (((ConstraintLayout) ViewBindings.findChildViewById(root, R.id.cardContainer)) != null) {
                // This local is the inflated root itself, not the ConstraintLayout found above.
                // The layout's top element must therefore be a MaterialCardView, or this cast
                // throws ClassCastException.
                MaterialCardView cardContainer = (MaterialCardView) root;
                i = R.id.coach_message;
                CoachMessageView coachMessage = (CoachMessageView) ViewBindings.findChildViewById(root, R.id.coach_message);
                if (coachMessage != null) {
                    i = R.id.exercise_edit;
                    TextView exerciseEdit = (TextView) ViewBindings.findChildViewById(root, R.id.exercise_edit);
                    if (exerciseEdit != null) {
                        i = R.id.exercise_info;
                        TextView exerciseInfo = (TextView) ViewBindings.findChildViewById(root, R.id.exercise_info);
                        if (exerciseInfo != null) {
                            i = R.id.exercise_name;
                            TextView exerciseName = (TextView) ViewBindings.findChildViewById(root, R.id.exercise_name);
                            if (exerciseName != null) {
                                i = R.id.exercise_name_clicable_area;
                                View exerciseNameClickableArea = ViewBindings.findChildViewById(root, R.id.exercise_name_clicable_area);
                                if (exerciseNameClickableArea != null) {
                                    i = R.id.exercise_player_view;
                                    PlayerView playerView = (PlayerView) ViewBindings.findChildViewById(root, R.id.exercise_player_view);
                                    if (playerView != null) {
                                        i = R.id.sets_list;
                                        RecyclerView setsList = (RecyclerView) ViewBindings.findChildViewById(root, R.id.sets_list);
                                        if (setsList != null) {
                                            // side_label and side_label_text are not checked, so
                                            // they reach the binding as null when the layout lacks
                                            // them.
                                            MaterialCardView sideLabel = (MaterialCardView) ViewBindings.findChildViewById(root, R.id.side_label);
                                            TextView sideLabelText = (TextView) ViewBindings.findChildViewById(root, R.id.side_label_text);
                                            ExerciseBinding binding = new ExerciseBinding(cardContainer, coachMessage, exerciseEdit, exerciseInfo, exerciseName, exerciseNameClickableArea, playerView, setsList, sideLabel, sideLabelText);
                                            DataSource.Factory mediaSourceFactory = this.mediaSourceFactory;
                                            Cache cache = this.cache;
                                            ExoPlayerPool exoPlayerPool = this.repository;
                                            Function1<ExerciseSet, Unit> onSetEdit = this.onSetEdit;
                                            Function1<List<ExerciseSet>, Unit> onSetsChanged = this.onSetsChanged;
                                            Function1<ExerciseSet, Unit> onSetRemove = this.onSetRemove;
                                            MeldeTraExerciseListener meldeTraExerciseListener = this.exerciseListener;
                                            UnitFormatter unitFormatter = this.unitFormatter;
                                            Function1<AudioHapticFeedbacKType, Unit> onAudioHapticFeedback = this.onAudioHapticFeedback;
                                            // Java passes these as references, so every card
                                            // shares one cache, one player pool and the same
                                            // callbacks and listener.
                                            return new ExerciseSetViewHolder(binding, mediaSourceFactory, cache, exoPlayerPool, onSetEdit, onSetsChanged, onSetRemove, meldeTraExerciseListener, unitFormatter, onAudioHapticFeedback);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Names the first required view found missing; an absent side label never leads here.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
    }

    @Override
    public int getItemViewType(int position) {
        // The layout resource ID serves as the only view type, whatever the position.
        return R.layout.item_ai_workout_exercise;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder) {
        ExerciseSetViewHolderBase base = (ExerciseSetViewHolderBase) viewHolder;
        super.onViewAttachedToWindow(base);
        // Runs after the superclass attach. The listeners are therefore cleared each time a card
        // comes onto the window, before any later events on it.
        base.clearListeners();
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder viewHolder) {
        // The superclass handles the detach first, and then onSetCompleted is called on the
        // holder.
        super.onViewDetachedFromWindow((ExerciseSetViewHolderBase) viewHolder);
        ((ExerciseSetViewHolderBase) viewHolder).onSetCompleted();
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
       // onRestStarted runs after the superclass recycle, for every holder that is recycled.
       super.onViewRecycled((ExerciseSetViewHolderBase) viewHolder);
       ((ExerciseSetViewHolderBase) viewHolder).onRestStarted();
    }
}
