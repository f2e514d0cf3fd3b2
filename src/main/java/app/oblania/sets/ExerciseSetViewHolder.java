/*
 * Renders one exercise set as a card in a workout player and keeps its colors, timer text, spoken
 * description and accessibility action in step with the set's state. bind picks a look from three
 * things: whether this set is completed, how the previous set ended, and the state ordinal. It
 * formats rest or work countdowns with formatTime, turns them into speech with formatRemaining and
 * has playBeeps send cues through the audio-haptic callback. bindPayloads reuses bind for partial
 * updates. A click on an active card hands the set to onSetClick.
 */
package app.oblania.sets;

import android.content.Context;
import android.view.View;

import com.quanebex.userapp.R;
import com.quanebex.userapp.modules.oblania.AudioHapticFeedbacKType;
import com.quanebex.userapp.modules.oblania.ExerciseSet;
import com.quanebex.userapp.modules.oblania.components.ExerciseSetCardView;
import com.quanebex.userapp.modules.oblania.data.AiContent;
import com.quanebex.userapp.modules.oblania.data.ExerciseInt;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import workout.WorkoutTimeCalculator;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;

import va.ExerciseSetCardBinding;

public final class ExerciseSetViewHolder extends WorkoutSetViewHolderBase {
    /**
     * Receives the beep cues sent by playBeeps.
     */
    public final Function1<AudioHapticFeedbacKType, kotlin.Unit> onAudioHaptic;
    /**
     * Invoked with the bound set when an active card is clicked; bind installs no new listener on
     * completed or placeholder cards.
     */
    public final Function1<ExerciseSet, kotlin.Unit> onSetClick;

    public ExerciseSetViewHolder(View view, Function1<? super AudioHapticFeedbacKType, kotlin.Unit> onAudioHaptic, Function1<? super ExerciseSet, kotlin.Unit> onSetClick) {
        super(view);
        this.onAudioHaptic = (Function1<AudioHapticFeedbacKType, kotlin.Unit>) onAudioHaptic;
        this.onSetClick = (Function1<ExerciseSet, kotlin.Unit>) onSetClick;
    }

    // Turns "m:ss" or plain seconds into a spoken description of the remaining time
    public final String formatRemaining(String time) {
        Pair pair;
        String quantityString;
        // For example "1:05" splits into minutes 1 and seconds 5, while "45" has one part and
        // gives minutes 0 and seconds 45; a non-numeric part throws NumberFormatException.
        List parts = StringsKt.split(time, new String[]{":"}, false, 0);
        if (parts.size() > 1) {
            pair = new Pair(Integer.valueOf(Integer.parseInt((String) parts.get(0))), Integer.valueOf(Integer.parseInt((String) parts.get(1))));
        } else {
            pair = new Pair(0, Integer.valueOf(Integer.parseInt(time)));
        }
        int minutes = ((Number) pair.component1()).intValue();
        int seconds = ((Number) pair.component2()).intValue();
        // With zero minutes only the seconds plural is used; otherwise both plurals fill the
        // time-left template.
        if (minutes == 0) {
            quantityString = this.itemView.getContext().getResources().getQuantityString(R.plurals.units_seconds_arg, seconds, Integer.valueOf(seconds));
        } else {
            Object[] formatArgs = {this.itemView.getContext().getResources().getQuantityString(R.plurals.units_minutes_arg, minutes, Integer.valueOf(minutes)), this.itemView.getContext().getResources().getQuantityString(R.plurals.units_seconds_arg, seconds, Integer.valueOf(seconds))};
            quantityString = this.itemView.getContext().getString(R.string.workout_player_time_left, formatArgs);
        }
        return quantityString;
    }

    /**
     * Sounds cues from the remaining count: 2 gives one short beep, 1 gives a short then a long
     * beep, and null or any other value is silent.
     */
    public final void playBeeps(Integer num) {
        Function1<AudioHapticFeedbacKType, kotlin.Unit> callback = this.onAudioHaptic;
        if (num != null && num.intValue() == 2) {
            callback.invoke(AudioHapticFeedbacKType.SHORT_BEEP);
        } else if (num != null && num.intValue() == 1) {
            callback.invoke(AudioHapticFeedbacKType.SHORT_BEEP);
            callback.invoke(AudioHapticFeedbacKType.LONG_BEEP);
        }
    }

    /**
     * Checks cases in order. A completed set gets the dark card and the completed animation. A
     * placeholder is shown when the previous set is unfinished, or when it was completed with its
     * right side performed and its left side not. Otherwise the state ordinal picks the
     * highlighted, rest or working view.
     */
    @Override // app.oblania.sets.WorkoutSetViewHolderBase
    public void bind(ExerciseSet model, ExerciseSet previous) {
        Context ctx = this.itemView.getContext();
        ExerciseSetCardView exerciseSetCardView = (ExerciseSetCardView) this.itemView.findViewById(R.id.set_container);
        // Set positions are zero-based, so position 0 is labelled "1".
        int position = model.getSetPosition() + 1;
        String label = String.valueOf(position);
        AiContent content = model.getContent();
        // A null completed flag counts as not completed.
        boolean completed = Boolean.TRUE.equals(content.getCompleted());
        Integer remaining = null;
        if (completed) {
            exerciseSetCardView.clearState();
            ExerciseSetCardBinding binding = exerciseSetCardView.binding;
            binding.card.setCardBackgroundColor(exerciseSetCardView.getResources().getColor(R.color.af_brand_blurple_deep_dark, exerciseSetCardView.getContext().getTheme()));
            binding.completedAnimation.setVisibility(View.VISIBLE);
            exerciseSetCardView.setContentDescription(ctx.getString(R.string.workout_player_set_completed, label));
        } else if (previous != null && Boolean.TRUE.equals(previous.getContent().getCompleted())
                && Boolean.TRUE.equals(previous.isRightSidePerformed())
                && Boolean.FALSE.equals(previous.isLeftSidePerformed())) {
            exerciseSetCardView.showPlaceholder(ctx.getString(R.string.workout_segment_type_set), String.valueOf(position));
        } else if (previous != null && !Boolean.TRUE.equals(previous.getContent().getCompleted())) {
            exerciseSetCardView.showPlaceholder(ctx.getString(R.string.workout_segment_type_set), String.valueOf(position));
        } else {
            // Ordinals 0 and 2 differ only in the accessibility action text, 1 is a rest
            // countdown, and 3 and 4 are work-style countdowns. Any other ordinal throws
            // NoWhenBranchMatchedException.
            int stateOrdinal = model.getState().ordinal();
            switch (stateOrdinal) {
                case 0:
                    exerciseSetCardView.showHighlighted(ctx.getString(R.string.workout_segment_type_set), label);
                    exerciseSetCardView.setContentDescription(ctx.getString(R.string.workout_segment_type_set) + " " + label);
                    exerciseSetCardView.setAccessibilityDelegate(ctx.getString(R.string.workout_player_to_start_set));
                    break;
                case 2:
                    exerciseSetCardView.showHighlighted(ctx.getString(R.string.workout_segment_type_set), label);
                    exerciseSetCardView.setContentDescription(ctx.getString(R.string.workout_segment_type_set) + " " + label);
                    exerciseSetCardView.setAccessibilityDelegate(ctx.getString(R.string.workout_player_to_complete_set));
                    break;
                case 1: {
                    Integer one = 1;
                    // Rest shown is the target minus (performed minus 1), so a target of 30 with
                    // 10 performed gives 30 - 9 = 21; a null result is shown as 0 by formatTime.
                    Integer restPerformed = ExerciseInt.subtract(content.getRestPerformed(), one);
                    Integer candidate = ExerciseInt.subtract(content.getRestTarget(), restPerformed);
                    // Beeps fire only when the countdown value is 2 or 1.
                    playBeeps(candidate);
                    String formatTime = formatTime(candidate);
                    exerciseSetCardView.showHighlighted(ctx.getString(R.string.workout_player_rest), formatTime);
                    exerciseSetCardView.setContentDescription(formatRemaining(formatTime));
                    exerciseSetCardView.setAccessibilityDelegate(ctx.getString(R.string.workout_player_to_complete_rest));
                    break;
                }
                default: {
                    Integer timeMeasured = model.getTimeMeasured();
                    switch (stateOrdinal) {
                        case 3: {
                            // Work time left is the target time minus the time measured, and a
                            // negative result shows as 0, so a target of 40 with 45 measured shows
                            // "0".
                            Integer left = ExerciseInt.subtract(WorkoutTimeCalculator.targetTime(content), timeMeasured);
                            if (ExerciseInt.compareValues(left, 0) >= 0) {
                                remaining = left;
                            }
                            Integer value;
                            if (remaining != null) {
                                value = remaining;
                            } else {
                                value = 0;
                            }
                            playBeeps(value);
                            String formatTime = formatTime(value);
                            exerciseSetCardView.showWorking(ctx.getString(R.string.workout_player_work), formatTime);
                            exerciseSetCardView.setContentDescription(ctx.getString(R.string.workout_player_work) + " " + formatRemaining(formatTime));
                            exerciseSetCardView.setAccessibilityDelegate(ctx.getString(R.string.workout_player_to_complete_set));
                            break;
                        }
                        case 4: {
                            // Here one second is taken off the measured time first, so a target of
                            // 40 with 10 measured gives 40 - 9 = 31; negatives show as 0.
                            Integer left = ExerciseInt.subtract(WorkoutTimeCalculator.targetTime(content), ExerciseInt.subtract(timeMeasured, 1));
                            Integer leftTime = left;
                            if (ExerciseInt.compareValues(left, 0) < 0) {
                                leftTime = null;
                            }
                            Integer value;
                            if (leftTime != null) {
                                value = leftTime;
                            } else {
                                value = 0;
                            }
                            String formatTime = formatTime(value);
                            playBeeps(value);
                            exerciseSetCardView.showWorking(ctx.getString(R.string.start), formatTime);
                            ExerciseSetCardBinding binding = exerciseSetCardView.binding;
                            binding.card.setCardBackgroundColor(exerciseSetCardView.getResources().getColor(R.color.exercise_timer_background_start, exerciseSetCardView.getContext().getTheme()));
                            exerciseSetCardView.setContentDescription(ctx.getString(R.string.workout_player_rest_paused, formatRemaining(formatTime)));
                            exerciseSetCardView.setAccessibilityDelegate(ctx.getString(R.string.workout_player_to_complete_rest));
                            break;
                        }
                        default:
                            throw new NoWhenBranchMatchedException();
                    }
                    break;
                }
            }
            // Only this branch installs a click listener; the lambda captures model, so a click
            // reports the set bound here.
            exerciseSetCardView.setOnClickListener(view -> onSetClick.invoke(model));
        }
    }

    /**
     * Treats the first payload as the new set and the currently bound model as its previous set,
     * then rebinds fully. An empty list, or a first payload that is not an ExerciseSet, leaves the
     * view unchanged.
     */
    @Override // app.oblania.sets.WorkoutSetViewHolderBase
    public void bindPayloads(ExerciseSet model, List payloads) {
        Object firstPayload = CollectionsKt.firstOrNull(payloads);
        ExerciseSet exerciseSet = firstPayload instanceof ExerciseSet ? (ExerciseSet) firstPayload : null;
        if (exerciseSet == null) {
            return;
        }
        bind(exerciseSet, model);
    }

    // Formats seconds as "m:ss", or as plain seconds below one minute
    public static String formatTime(Integer num) {
        // Null counts as 0 and gives "0".
        int totalSeconds = num != null ? num.intValue() : 0;
        if (totalSeconds < 60) {
            return String.valueOf(totalSeconds);
        }
        // For example 125 gives "2:" and then seconds 5 padded to "05", so "2:05"; 600 gives
        // "10:00".
        StringBuilder builder = new StringBuilder().append(totalSeconds / 60).append(':');
        int seconds = totalSeconds % 60;
        Number padded = Integer.valueOf(seconds);
        if (!Boolean.valueOf(padded.intValue() < 10).booleanValue()) {
            padded = null;
        }
        Object secondsPart;
        if (padded == null || (secondsPart = "0" + padded.intValue()) == null) {
            secondsPart = Integer.valueOf(seconds);
        }
        builder.append(secondsPart);
        return builder.toString();
    }
}
