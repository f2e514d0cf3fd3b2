/*
 * Builds the starting state for the exercise-alternatives screen from the "model" argument in the
 * SavedStateHandle. The constructor reads the selected set's exercise options and picks an option
 * type from the performed exercise, or from the prescribed one if none. It wraps the exercise sets
 * and that type into an AlternativesState. The state sits in a MutableStateFlow and is exposed
 * read-only as a StateFlow over the same flow.
 */
package com.quanebex.userapp.modules.oblania;

import android.os.Parcelable;

import androidx.lifecycle.SavedStateHandle;

import com.quanebex.userapp.modules.oblania.data.AiExercise;
import com.quanebex.userapp.modules.oblania.data.AiExerciseOptionType;
import com.quanebex.userapp.modules.oblania.data.AiExerciseOptions;
import com.quanebex.userapp.shared.android.BaseViewModel;

import app.workout.ui.AlternativesState;

import java.io.Serializable;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class AiExerciseAlternativesViewModel extends BaseViewModel<BaseViewModel.UiState> {
    /**
     * Writable holder of the current state; alternativesFlow is a read-only view of this same
     * flow, so any value set here is what its observers receive.
     */
    public final MutableStateFlow<AlternativesState> alternativesState;
    public final StateFlow<AlternativesState> alternativesFlow;

    public AiExerciseAlternativesViewModel(SavedStateHandle savedStateHandle) {
        super(null);
        // A missing key stops construction before any state is built, so neither field is assigned
        // from an absent argument.
        if (!savedStateHandle.contains("model")) {
            throw new IllegalArgumentException("Required argument \"model\" is missing and does not have an android:defaultValue");
        }

        if (Parcelable.class.isAssignableFrom(AiExerciseAlternativesModel.class) ||
                Serializable.class.isAssignableFrom(AiExerciseAlternativesModel.class)) {
            AiExerciseAlternativesModel model = (AiExerciseAlternativesModel) savedStateHandle.get("model");
            if (model == null) {
                throw new IllegalArgumentException("Argument \"model\" is marked as non-null but was passed a null value");
            }

            AiExerciseOptions options = model.getSelectedSet().getContent().getExerciseOptions();
            AiExercise current = options.getPerformedExercise();
            AiExercise original = options.getPrescribed();

            // Fall back to the original exercise when the current one has no type
            AiExerciseOptionType aiExerciseOptionType;
            // Example: if the performed exercise is null, or exists but has a null option type,
            // the prescribed exercise's type is used; a performed REGRESSION stays REGRESSION.
            if (current == null || (aiExerciseOptionType = current.getOptionType()) == null) {
                aiExerciseOptionType = original.getOptionType();
            }

            // Computed by the same rule as the previous value, so the active and preview types start
            // equal.
            AiExerciseOptionType newOptionType;
            if (current == null || (newOptionType = current.getOptionType()) == null) {
                newOptionType = original.getOptionType();
            }
            AlternativesState newState = new AlternativesState(model.getExerciseSets(), aiExerciseOptionType, newOptionType);

            alternativesState = StateFlowKt.MutableStateFlow(newState);
            alternativesFlow = FlowKt.asStateFlow(alternativesState);
        } else {
            throw new UnsupportedOperationException(
                    AiExerciseAlternativesModel.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
    }
}
