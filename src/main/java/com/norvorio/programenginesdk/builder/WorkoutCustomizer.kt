/*
 * Renders a workout builder form from a SmartBuilderConfig and turns the user's choices into a
 * TaskWorkoutResponse.WorkoutSettings when the button is pressed. WorkoutCustomizer keeps each
 * selection in remembered Compose state, fed by BuilderOptionsScreen, the duration slider and the
 * intensity picker, and reads them only inside the button's click handler. A shared submitting
 * flag disables the button once a submission starts and is cleared again when the load state turns
 * into an error. WorkoutCustomizerWithViewModel supplies the config and load state from a Hilt
 * view model. It also decides whether a result edits existing settings or is passed on as a newly
 * generated workout.
 */
package com.norvorio.programenginesdk.builder

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.quanebex.userapp.R
import com.norvorio.programenginesdk.config.LocalizationKey
import com.norvorio.programenginesdk.data.model.remote.TaskWorkoutResponse
import com.norvorio.programenginesdk.theme.SdkStrings
import com.norvorio.programenginesdk.theme.SdkTheme
import com.norvorio.programenginesdk.theme.localizedString
import kotlin.math.roundToInt
import app.workout2.SmartBuilderConfig

/**
 * Draws nothing for a null config, but still resets submitting on an error load state. The
 * submitting state is both written by the button and read back on every recomposition to enable or
 * disable it.
 */
@Composable
fun WorkoutCustomizer(
    modifier: Modifier = Modifier,
    loadState: LoadState,
    config: SmartBuilderConfig?,
    onGenerated: ((TaskWorkoutResponse.WorkoutSettings) -> kotlin.Unit)? = null,
    isPreview: Boolean,
    submitting: androidx.compose.runtime.MutableState<kotlin.Boolean> = androidx.compose.runtime.mutableStateOf(
        false
    )
) {

    var expanded by remember { androidx.compose.runtime.mutableStateOf(config != null) }

    if (config != null) {
        // Keeps the button disabled while a submission is running. Once submitting becomes false
        // again, for example after an error, the button is re-enabled.
        expanded = !submitting.value

        // These states start empty and change only when BuilderOptionsScreen reports a selection
        // under the matching key, so an untouched option is sent as "" or, for streamId, 0.
        var workoutType by remember { androidx.compose.runtime.mutableStateOf("") }
        var equipmentOptions by remember { androidx.compose.runtime.mutableStateOf("") }
        var selectedEquipment by remember { androidx.compose.runtime.mutableStateOf("") }
        var programOptions by remember { androidx.compose.runtime.mutableStateOf("") }
        var bodypartFocus by remember { androidx.compose.runtime.mutableStateOf("") }
        var streamId by remember { mutableIntStateOf(0) }

        val durationState = remember {
            mutableFloatStateOf(
                config.duration.selected.toFloat() / 60.toFloat()
            )
        }
        // Index 1 maps to "same" in the button handler, so intensity defaults to an unchanged
        // workout.
        val intensityState = remember { mutableIntStateOf(1) }

        SdkTheme {
            Column(
                modifier = modifier
                    .padding(horizontal = 18.dp)
                    .fillMaxSize(),
                verticalArrangement = Arrangement.SpaceBetween
            ) {
                // The weight without fill lets the scrolling options shrink to fit, while
                // SpaceBetween keeps the button pinned at the bottom.
                Row(
                    modifier = Modifier.weight(1f, fill = false)
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentSize(Alignment.TopStart)
                            .verticalScroll(rememberScrollState()),
                        verticalArrangement = Arrangement.spacedBy(12.dp)
                    ) {

                        Spacer(modifier = Modifier.height(24.dp))


                        if (isPreview) {
                            BuilderDurationSection(
                                title = config.duration.label,
                                durationState = durationState,
                                range = 5f..60f,
                                step = 5f
                            )
                        }

                        // Keys not listed here are ignored. A null value clears the field, and a
                        // non-numeric stream_id value makes toInt throw NumberFormatException.
                        BuilderOptionsScreen(
                            options = config.builderItems,
                            onSelectionChanged = { key, value ->
                                when (key) {
                                    "program_options" -> {
                                        programOptions = value ?: ""
                                    }

                                    "equipment_options" -> {
                                        equipmentOptions = value ?: ""
                                    }

                                    "workout_type" -> {
                                        workoutType = value ?: ""
                                    }

                                    "stream_id" -> {
                                        streamId = value?.toInt() ?: 0
                                    }

                                    "bodypart_focus" -> {
                                        bodypartFocus = value ?: ""
                                    }

                                    "selected_equipment" -> {
                                        selectedEquipment = value ?: ""
                                    }
                                }

                            })


                        if (!isPreview) {

                            BuilderDurationSection(
                                title = config.duration.label,
                                durationState = durationState,
                                range = 5f..60f,
                                step = 5f
                            )
                        }

                        // Labels come from the config when present, with built-in fallbacks
                        val intensityOptions = listOf(
                            (config.intensity.options.firstOrNull { it.value == "easier" }?.label
                                ?: "Easier") to R.drawable.intensity_slow,
                            (config.intensity.options.firstOrNull { it.value == "same" }?.label
                                ?: "Same") to R.drawable.intensity_medium,
                            (config.intensity.options.firstOrNull { it.value == "harder" }?.label
                                ?: "Harder") to R.drawable.intensity_fast
                        )

                        // Flexibility workouts hide the intensity picker, but the last chosen
                        // intensity is still sent on submit.
                        if (workoutType != "flexibility") {
                            BuilderIntensitySection(3, config.intensity.label, intensityState, intensityOptions)
                        } else {
                            Spacer(modifier = Modifier.height(24.dp))
                        }


                        Spacer(Modifier.height(48.dp))
                    }
                }

                // Preview creates a new workout; otherwise the button applies updates. The label
                // is shown as the button's text and is also exposed through semantics.
                val buttonLabel = if (isPreview) {
                    // The preview label is chosen here, while non-preview uses the updates label
                    // below.
                    localizedString(SdkStrings, LocalizationKey.AdaCreateWorkoutPreview)
                } else {
                    localizedString(SdkStrings, LocalizationKey.AdaGenerateWorkoutUpdates)
                }
                // Setting submitting first disables the button on the next recomposition, which
                // stops a second tap from sending a duplicate. The selections are then copied into
                // locals and packed into the settings.
                Button(
                    onClick = {
                        submitting.value = true

                        val stream = streamId
                        val type = workoutType
                        val program = programOptions
                        val cardio = if (workoutType == "cardio") selectedEquipment else null
                        val equipment = if (workoutType != "cardio") equipmentOptions else null
                        val focus = if (workoutType != "cardio") bodypartFocus else null

                        // Snap the duration to whole steps of durationMin minutes, in seconds
                        val durationMin = 5f
                        val steps = (durationState.floatValue / durationMin).roundToInt()
                        val seconds = durationMin.roundToInt() * steps * 60
                        val intensity = when (intensityState.intValue) {
                            // Any index outside 0 to 2 falls back to "same".
                            0 -> "easier"
                            1 -> "same"
                            2 -> "harder"
                            else -> "same"
                        }
                        onGenerated?.invoke(
                            TaskWorkoutResponse.WorkoutSettings(
                                selectedEquipment = cardio,
                                durationSeconds = seconds,
                                equipment = equipment,
                                bodypartFocus = focus,
                                programIdent = program,
                                streamId = stream,
                                workoutType = type,
                                intensityMod = intensity
                            )
                        )
                    },
                    modifier = Modifier
                        .padding(bottom = 8.dp)
                        .fillMaxWidth()
                        .semantics { onClick(label = buttonLabel, action = null) },
                    enabled = expanded
                ) {
                    Text(text = buttonLabel)
                }
            }
        }

    }

    // Only an error clears submitting, so the user can retry; every other non-Init state leaves
    // the button as it is.
    if (loadState is LoadState.Init) {
        // No-op
    } else if (loadState is LoadState.Error) {
        submitting.value = false
    }
}

/**
 * Connects WorkoutCustomizer to WorkoutCustomizerViewModel. A null settings means preview, which
 * creates a workout; a non-null one edits it.
 */
@Composable
fun WorkoutCustomizerWithViewModel(
    modifier: Modifier = Modifier,
    settings: TaskWorkoutResponse.WorkoutSettings? = null,
    onGenerated: ((TaskWorkoutResponse.WorkoutSettings) -> kotlin.Unit)? = null,
    onSubmitted: ((TaskWorkoutResponse.WorkoutSettings) -> kotlin.Unit)? = null,
    submitting: androidx.compose.runtime.MutableState<kotlin.Boolean> = remember {
        // Defaults are wrapped in remember so that a caller who passes nothing still keeps the
        // same flags across recompositions.
        androidx.compose.runtime.mutableStateOf(
            false
        )
    },
    expanded: androidx.compose.runtime.MutableState<kotlin.Boolean> = remember {
        androidx.compose.runtime.mutableStateOf(
            false
        )
    },
) {
    // Fails with IllegalStateException when no ViewModelStoreOwner is in the composition, instead
    // of letting hiltViewModel run without one.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }

    // The view model is scoped to the owner found above, so screens sharing that owner share its
    // config and load state.
    val viewModel = hiltViewModel<WorkoutCustomizerViewModel>(viewModelStoreOwner)
    val loadState by viewModel.uiState.collectAsStateWithLifecycle()
    val config by viewModel.config.collectAsStateWithLifecycle()


    // Keyed on settings, so the config reloads whenever a different settings object is passed in.
    LaunchedEffect(settings) {
        viewModel.loadBuilderConfig(settings)
    }

    val isPreview = settings == null

    // The inner submitting flag is this composable's expanded state, so the caller sees it turn
    // true when the button is pressed. A settings object whose isCreatingTask is null or false
    // counts as an existing task and takes the update branch.
    WorkoutCustomizer(
        modifier = modifier,
        loadState = loadState,
        config = config,
        onGenerated = { result ->
            if (settings != null && settings.isCreatingTask != true) {
                // Existing task: carry the chosen options over onto its settings
                val updatedSettings = settings.copy(
                    selectedEquipment = result.selectedEquipment,
                    durationSeconds = result.durationSeconds,
                    equipment = result.equipment,
                    bodypartFocus = result.bodypartFocus,
                    programIdent = result.programIdent,
                    streamId = result.streamId,
                    workoutType = result.workoutType,
                    intensityMod = result.intensityMod
                )
                // Only the fields produced by the form are overwritten; every other field of
                // settings is kept by copy.
                onSubmitted?.invoke(updatedSettings)
                // The load state is reset to Init after either branch, so an earlier error does
                // not linger.
                viewModel.mutableUiState.value = LoadState.Init
            } else {
                // Only the create path raises this composable's own submitting flag before handing
                // the result to onGenerated.
                submitting.value = true
                onGenerated?.invoke(result)
                viewModel.mutableUiState.value = LoadState.Init
            }
        },
        isPreview = isPreview,
        submitting = expanded
    )
}
