/*
 * Holds the editable set list for one exercise and applies single edits to reps, resistance or
 * time. The "model" navigation argument seeds a MutableStateFlow, which is exposed read-only as
 * uiState. updateSetValue either takes a typed value or steps the current one, checks the result,
 * and then swaps in a new state with compare-and-set.
 */
package meldetra.edit

import android.annotation.SuppressLint
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.quanebex.userapp.modules.oblania.components.utils.UnitFormatter
import com.quanebex.userapp.modules.oblania.data.ExerciseInt
import com.quanebex.userapp.modules.oblania.data.ResistanceUnits
import com.quanebex.userapp.modules.oblania.sets.MeldeTraEditModel
import com.quanebex.userapp.modules.oblania.sets.MeldeTraSetRepTimeType
import com.quanebex.userapp.shared.android.BaseViewModel
import com.quanebex.userapp.shared.utils.measurement.UnitType
import java.io.Serializable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import me.FormatUtils

class MeldeTraEditViewModel(
    args: SavedStateHandle,
) : BaseViewModel<BaseViewModel.UiState>(null) {

    private val _state: MutableStateFlow<MeldeTraEditState>

    val uiState: StateFlow<MeldeTraEditState>

    init {
        // Fails fast when the caller passed no "model" argument, before anything is read from
        // args.
        if (!args.contains("model")) {
            throw IllegalArgumentException("Required argument \"model\" is missing and does not have an android:defaultValue")
        }
        if (!Parcelable::class.java.isAssignableFrom(MeldeTraEditModel::class.java) &&
            !Serializable::class.java.isAssignableFrom(MeldeTraEditModel::class.java)
        ) {
            throw UnsupportedOperationException(
                MeldeTraEditModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        // A stored null is rejected as well, so model is non-null from here on.
        val model = args.get<MeldeTraEditModel>("model")
            ?: throw IllegalArgumentException("Argument \"model\" is marked as non-null but was passed a null value")

        // The exercise name comes from the first set's selected exercise, so the model needs at
        // least one set or the index 0 access throws.
        _state = MutableStateFlow(
            MeldeTraEditState(
                model.exerciseSetsList[0]
                    .content
                    .exerciseOptions
                    .selectExercise()
                    .name,
                ArrayList(model.exerciseSetsList)
            )
        )
        uiState = _state.asStateFlow()
    }

    @SuppressLint("UseValueOf")
    fun updateSetValue(type: MeldeTraSetRepTimeType, isIncrement: Boolean, index: Int, unitFormatter: UnitFormatter, value: String?) {
        // An empty string aborts the edit; null means step the current value, and any other text
        // is parsed and set directly.
        if (value?.isEmpty() == true) return
        val performSet = _state.value.setRepTimeList[index].content
         
        val updatedPerformSet = when (type) {
            MeldeTraSetRepTimeType.REPS -> {
                val newValueInt = value?.toIntOrNull()
                val currentValue = performSet.repsPerformed ?: performSet.repsTarget
                
                if (currentValue == newValueInt) return
                
                // Example: repsPerformed null and repsTarget 10 with a decrement gives 9; at 0 a
                // decrement gives -1, which the next line rejects.
                val finalValue = newValueInt ?: currentValue?.plus(if (!isIncrement) -1 else 1)
                if (finalValue != null && finalValue < 0) return
                performSet.copy(repsPerformed = finalValue)
            }
            MeldeTraSetRepTimeType.RESISTANCE -> {
                // Typed resistance is parsed, rounded through oneDecimalFormat, and parsed again;
                // for stones or kilograms it is then multiplied by fixed factors, and other unit
                // types pass through unchanged.
                val newValueDouble = value?.toDoubleOrNull()?.let {
                    it.toDouble()
                }?.let { valDouble ->
                    FormatUtils.oneDecimalFormat.format(valDouble)
                }?.toDoubleOrNull()?.let {
                    if (unitFormatter.resourceProvider.unitType == UnitType.STONES) {
                        it.toDouble() * 6.350415952244872 * 2.20462
                    } else if (unitFormatter.resourceProvider.unitType == UnitType.KILOGRAMS) {
                        it.toDouble() * 2.20462
                    } else {
                        it.toDouble()
                    }
                }

                val currentValue = performSet.resistancePerformed ?: performSet.resistanceTarget

                if (currentValue == newValueDouble) return

                // Example: a band set at 6.0 incremented gives 7.0, which the band check below
                // rejects; with no typed input and no current value, finalValue stays null and is
                // stored as null.
                val finalValue = newValueDouble ?: currentValue?.plus(if (performSet.resistanceUnits == ResistanceUnits.BAND) {
                    // bands step by 1
                    if (isIncrement) 1.0 else -1.0
                } else {
                    // 1.102 is the default step; in pounds the step is 0.5
                    (if (unitFormatter.resourceProvider.unitType == UnitType.POUNDS) 0.5 else 1.102) * (if (isIncrement) 1 else -1)
                } )

                if (finalValue != null) {
                    if (finalValue < 0) {
                        // int/decrement should not be below 0
                        return
                    }
                    if (performSet.resistanceUnits == ResistanceUnits.BAND && finalValue > 6) {
                        // band values should not be higher than 6
                        return
                    }
                }

                performSet.copy(resistancePerformed = finalValue)
            }
            MeldeTraSetRepTimeType.TIME -> {
                val newValueInt = value?.toIntOrNull()?.let {
                    ExerciseInt(it)
                }
                val currentValue = performSet.timePerformed.value ?: performSet.timeTarget.value
                
                if (newValueInt != null && newValueInt.value == currentValue) return
                
                // Steps are 5 units. For example, a current value of 30 decremented gives 25
                // through ExerciseInt.add, while a typed value replaces the current one outright.
                val finalValue = newValueInt?.value ?: ExerciseInt.add(currentValue, if (isIncrement) 5 else -5)
                if (finalValue != null && finalValue < 0) return
                performSet.copy(timePerformed = ExerciseInt(finalValue))
            }
        }

        // The list is rebuilt from the current state with only the set at index replaced, and the
        // loop retries if _state changed before compareAndSet. updatedPerformSet was built from an
        // earlier read, so a concurrent change to that same set is overwritten.
        while (true) {
            val oldValue = _state.value
            val current = _state.value
            val newSetList = _state.value.setRepTimeList.mapIndexed { i, set ->
                if (i == index) {
                    set.copy(content = updatedPerformSet)
                } else set
            }
            if (_state.compareAndSet(oldValue, MeldeTraEditState(current.exerciseName, newSetList))) break
        }
    }
}
