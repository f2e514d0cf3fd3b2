package com.quanebex.userapp.modules.oblania;

import android.os.Parcelable;

import androidx.lifecycle.SavedStateHandle;

import com.quanebex.userapp.modules.oblania.data.AiExercise;
import com.quanebex.userapp.modules.oblania.data.AiExerciseOptionType;
import com.quanebex.userapp.modules.oblania.data.AiExerciseOptions;
import com.quanebex.userapp.shared.android.BaseViewModel;

import ui.ClubFeature;

import java.io.Serializable;

import kotlinx.coroutines.flow.StateFlowImpl;

import flow.StateFlows;
import flow.StateView;

import flowutil.SharedFlowViews;

/**
 * Builds its initial state once, from the "model" navigation argument, and exposes it read-only
 * through alternativesFlow.
 */
public final class AiExerciseAlternativesViewModel extends BaseViewModel<Object> {
    public final StateFlowImpl alternativesState;
    public final StateView alternativesFlow;

    public AiExerciseAlternativesViewModel(SavedStateHandle savedStateHandle) {
        super(null);
        // Checks presence separately so an absent key and an explicit null produce different
        // errors.
        if (!savedStateHandle.a.containsKey("model")) {
            throw new IllegalArgumentException("Required argument \"model\" is missing and does not have an android:defaultValue");
        }

        // Always true for this model type; the else branch only guards a model that is neither
        // Parcelable nor Serializable.
        if (Parcelable.class.isAssignableFrom(AiExerciseAlternativesModel.class) ||
                Serializable.class.isAssignableFrom(AiExerciseAlternativesModel.class)) {
            AiExerciseAlternativesModel model = (AiExerciseAlternativesModel) savedStateHandle.get("model");
            if (model == null) {
                throw new IllegalArgumentException("Argument \"model\" is marked as non-null but was passed a null value");
            }

            AiExerciseOptions options = model.exerciseItem.content.exerciseOptions;
            AiExercise current = options.current;
            AiExercise original = options.original;

            // Fall back to the original exercise when the current one has no type
            AiExerciseOptionType aiExerciseOptionType;
            // Both a null current exercise and a current one with no option type fall back to
            // original, which must then be non-null.
            if (current == null || (aiExerciseOptionType = current.optionType) == null) {
                aiExerciseOptionType = original.optionType;
            }

            // Computed by the same rule as the previous value, so both ClubFeature arguments start
            // equal.
            AiExerciseOptionType newOptionType;
            if (current == null || (newOptionType = current.optionType) == null) {
                newOptionType = original.optionType;
            }
            ClubFeature newState = new ClubFeature(model.exerciseSets, aiExerciseOptionType, newOptionType);

            alternativesState = StateFlows.newStateFlow(newState);
            alternativesFlow = SharedFlowViews.readOnly(alternativesState);
        } else {
            throw new UnsupportedOperationException(
                    AiExerciseAlternativesModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
    }
}
