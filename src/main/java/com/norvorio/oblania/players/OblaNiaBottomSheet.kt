/*
 * Renders a modal bottom sheet for editing one workout set and sends the edits back as a
 * SetResult. Each editable field is a nullable local state, keyed on the SetData in workoutState,
 * so every field starts empty whenever a different set is shown. TumblerScreen callbacks parse raw
 * strings into those fields. Both the back gesture and the submit button hide the sheet first and
 * then clear workoutState and textState. Only the submit button calls onResult.
 */
package com.norvorio.oblania.players

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.workout.SetData
import app.theme4.SetResult
import com.norvorio.oblania.config.LocalizationKey
import com.norvorio.oblania.theme.getLocalizedString
import com.norvorio.oblania.theme.SdkStrings
import com.norvorio.oblania.uicomponents.TumblerScreen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.norvorio.oblania.players.OblaNiaState.LoadedState.PriveVioState

/**
 * Shows nothing below the drag handle while workoutState holds null.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun OblaNiaBottomSheet(
    workoutState: MutableState<SetData?>,
    sheetState: ModalBottomSheetState,
    scope: CoroutineScope,
    textState: MutableState<String?>,
    uiState: PriveVioState,
    blockUi: State<Boolean>,
    onResult: (SetResult) -> Unit
) {
    // Every field below uses workoutState.value as its remember key, so a new SetData throws away
    // unsent edits. A field the user never touches stays null in the SetResult.
    var setOrDrop by remember(workoutState.value) {
        mutableStateOf<Int?>(
            null
        )
    }
    // toIntOrNull in the callback turns "12" into 12, and turns "" or "abc" into null.
    var repsOrSeconds by remember(workoutState.value) {
        mutableStateOf<Int?>(
            null
        )
    }
    // Keeps the raw text, with no parsing, and is set only when the set has a speedString.
    var rpm by remember(workoutState.value) {
        mutableStateOf<String?>(
            null
        )
    }
    var weight by remember(workoutState.value) {
        mutableStateOf<Double?>(
            null
        )
    }
    var laps by remember(workoutState.value) {
        mutableStateOf<Double?>(
            null
        )
    }
    var seconds by remember(workoutState.value) {
        mutableStateOf<Double?>(
            null
        )
    }
    // Keeps the raw weight or speed text, and is set only when the set has a resistanceString.
    var unit by remember(workoutState.value) { mutableStateOf<String?>(null) }
    var restSeconds by remember(workoutState.value) {
        mutableStateOf<Int?>(
            null
        )
    }
    // Starts null even when textState supplies an initial note, so only onNoteChange fills it.
    var note by remember(workoutState.value) {
        mutableStateOf<String?>(
            null
        )
    }


    // Active only while the sheet is visible. It closes the sheet without calling onResult, so any
    // edits are dropped.
    BackHandler(sheetState.isVisible) {
        scope.launch {
            sheetState.hide()
            workoutState.value = null
            textState.value = null
        }
    }

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        // Drag handle of the sheet
        Divider(modifier = Modifier
            .padding(top = 8.dp)
            .align(Alignment.CenterHorizontally)
            .size(50.dp, 4.dp)
            .clip(RoundedCornerShape(4.dp)))


        workoutState.value?.let { sd ->
            TumblerScreen(
                modifier = Modifier.padding(vertical = 24.dp),
                setData = sd,
                note = textState.value,
                onSetsDropsChange = { setOrDrop = it.toIntOrNull() },
                onRepsSecondsChange = { repsOrSeconds = it.toIntOrNull() },
                onWeightSpeedChange = {
                    if (sd.resistanceString != null) {
                        // With a resistanceString present, the input is kept as text, for example
                        // "12.5" is stored in unit and weight stays null.
                        unit = it
                    } else {
                        // Without a resistanceString, "12.5" becomes 12.5 and "x" becomes null.
                        weight = it.toDoubleOrNull()
                    }
                },
                onTimeUnitChange = {
                    if (sd.speedString != null) {
                        // The same switch applies here, keyed on speedString instead of
                        // resistanceString.
                        rpm = it
                    } else {
                        // Parsed as a Double, so "30" becomes 30.0.
                        seconds = it.toDoubleOrNull()
                    }
                },
                onLapsChange = { laps = it.toDoubleOrNull() },
                onRestChange = { restSeconds = it.toIntOrNull() },
                onNoteChange = { newText ->
                    note = newText
                }
            )

            // One localized label serves both as the accessibility description and as the visible
            // text.
            val labelGenerate = getLocalizedString(SdkStrings, LocalizationKey.GenerateWorkoutUpdates)

            // Disabled while blockUi is true, which prevents submitting while the caller is busy.
            Button(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(12.dp)
                    .semantics {
                        contentDescription = labelGenerate
                    },
                enabled = !blockUi.value,
                onClick = {
                    scope.launch {
                        // hide() suspends until the sheet has finished closing, so clearing and
                        // reporting happen only after that.
                        sheetState.hide()
                        workoutState.value = null
                        textState.value = null
                        // Clearing workoutState leads the next composition to create fresh null
                        // fields. This coroutine still reads the state objects it captured, so the
                        // values the user entered reach onResult.
                        onResult(
                            SetResult(
                                sessionId = uiState.workout.id,
                                setId = sd.id,
                                repsOrSeconds = repsOrSeconds,
                                setOrDrop = setOrDrop,
                                unit = unit,
                                seconds = seconds,
                                laps = laps,
                                rpm = rpm,
                                weight = weight,
                                rest = restSeconds,
                                note = note
                            )
                        )
                    }
                }
            )
            {
                // Gets the same text as labelGenerate again instead of reusing the variable.
                Text(
                    text = getLocalizedString(SdkStrings, LocalizationKey.GenerateWorkoutUpdates)
                )
            }
        }
    }
}
