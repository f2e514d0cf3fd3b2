/*
 * Renders the input widget for one onboarding health question. The composable switches on the
 * question and maps it to a date picker, a number picker, a selection grid or a text field.
 * Birthday, gender, height and weight read from healthData, and the other questions read from
 * healthAssessment. User input goes back through one of three paths: typed OnboardingData values
 * through onHealthDataChange, tapped Option items through onSelect, and plan-name edits through
 * onPlanSettingChange. The caller owns all state, so the view only reflects a change after the
 * caller passes in updated healthData or healthAssessment.
 */
package com.quanebex.userapp.modules.onboarding.presentation.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.onboarding.Injury
import app.onboarding.GoalName
import app.onboarding.HealthNumberSelection
import app.onboarding.PainAreas
import com.quanebex.userapp.R
import com.quanebex.userapp.shared.components.BirthdayDatePicker
import com.quanebex.userapp.shared.components.PickerPayload
import com.quanebex.userapp.shared.components.selectionbutton.SelectionButton
import com.quanebex.userapp.shared.components.staggeredgrid.CustomMultiSelectionStaggeredGrid
import com.quanebex.userapp.shared.components.staggeredgrid.SelectionButtonGrid
import com.quanebex.userapp.shared.components.staggeredgrid.WrappingSelectionGrid
import com.quanebex.userapp.shared.theme.appTheme
import app.onboarding.model.BirthdaySelectionData
import app.onboarding.model.GoalWeightData
import app.onboarding.model.HealthAssessment
import app.onboarding.model.HealthData
import app.onboarding.model.OnboardingData
import healthdata.PlanNameChanged
import healthdata.PlanSettingEvent
import healthdata.WeeklyFrequencyChanged
import options.Option

/**
 * Every callback defaults to a no-op, so a caller that leaves one out gets widgets that show the
 * current values but ignore input for that path.
 */
@Composable
fun QuestionContent(
    modifier: Modifier = Modifier,
    question: HealthQuestion,
    healthData: HealthData = HealthData(),
    healthAssessment: HealthAssessment,
    includeNonBinary: Boolean,
    onHealthDataChange: (OnboardingData) -> Unit = {},
    onSelect: (Option) -> Unit = {},
    onAddPainAreaClick: () -> Unit = {},
    onPainAreaAdded: (Option) -> Unit = {},
    onPlanSettingChange: (PlanSettingEvent) -> Unit = {}
) {
    // The when covers every HealthQuestion value. A new enum constant needs its own branch here,
    // or it must be added to the empty group at the end.
    when (question) {
        HealthQuestion.BIRTHDAY -> {
            // The picked date is wrapped in BirthdaySelectionData so it can travel through the
            // shared OnboardingData callback.
            BirthdayDatePicker(
                modifier = modifier.fillMaxWidth(),
                date = healthData.birthdayDate,
                onDateSelected = { date ->
                    onHealthDataChange(BirthdaySelectionData(date))
                }
            )
        }
        HealthQuestion.IDENTITY -> {
            // If includeNonBinary is true, every Gender value is kept. If it is false, only
            // NON_BINARY is dropped, and the rest keep their declaration order.
            val filtered = Gender.values().filter { includeNonBinary || it != Gender.NON_BINARY }.toTypedArray()
            // The current healthData.gender is passed as the selection, and each button sends its
            // Gender straight to onSelect.
            SelectionButtonGrid(
                items = filtered,
                selectedItems = healthData.gender,
            ) { gender, state ->
                SelectionButton(
                    onClick = onSelect,
                    modifier = modifier,
                    item = gender,
                    selectionState = state
                )
            }
        }
        HealthQuestion.HEIGHT -> {
            // The selection is passed through without wrapping, which only compiles because
            // HealthNumberSelection is a subtype of OnboardingData.
            HealthNumberPicker(
                healthData.height.paramValue,
                healthData.height.isMetric,
                { selection: HealthNumberSelection -> onHealthDataChange(selection) },
                PickerPayload.UnitType.HEIGHT,
                false
            )
        }
        // This mirrors the height branch but reads healthData.weight and uses the WEIGHT unit
        // type.
        HealthQuestion.WEIGHT -> {
            HealthNumberPicker(
                healthData.weight.paramValue,
                healthData.weight.isMetric,
                { selection: HealthNumberSelection -> onHealthDataChange(selection) },
                PickerPayload.UnitType.WEIGHT,
                false
            )
        }
        // The fitness, strength and cardio grids below all follow the same pattern. They list
        // every enum value, mark the matching healthAssessment field as selected, and give each
        // button the caller's modifier stretched to full width.
        HealthQuestion.GENERAL_FITNESS -> SelectionButtonGrid(
            items = GeneralFitnessLevel.values(),
            selectedItems = healthAssessment.generalFitnessLevel,
        ) { level, state ->
            SelectionButton(
                onClick = onSelect,
                modifier = modifier.fillMaxWidth(),
                item = level,
                selectionState = state
            )
        }
        HealthQuestion.STRENGTH_LEVEL -> {
            SelectionButtonGrid(
                items = StrengthLevel.values(),
                selectedItems = healthAssessment.strengthLevel,
            ) { level, state ->
                SelectionButton(
                    onClick = onSelect,
                    modifier = modifier.fillMaxWidth(),
                    item = level,
                    selectionState = state
                )
            }
        }
        HealthQuestion.STRENGTH_EXPERIENCE -> {
            SelectionButtonGrid(
                items = StrengthExperience.values(),
                selectedItems = healthAssessment.strengthExperience,
            ) { experience, state ->
                SelectionButton(
                    onClick = onSelect,
                    modifier = modifier.fillMaxWidth(),
                    item = experience,
                    selectionState = state
                )
            }
        }
        HealthQuestion.CARDIO_LEVEL -> {
            SelectionButtonGrid(
                items = CardioLevel.values(),
                selectedItems = healthAssessment.cardioLevel,
            ) { level, state ->
                SelectionButton(
                    onClick = onSelect,
                    modifier = modifier.fillMaxWidth(),
                    item = level,
                    selectionState = state
                )
            }
        }
        // The preset areas come from PainAreas.painAreas and the current selections from
        // healthAssessment.painOrInjuries. The add-click handler is forwarded unchanged. The
        // buttons use theme padding instead of the caller's modifier.
        HealthQuestion.PAIN_INJURIES -> {
            // Custom areas typed by the user are wrapped as Injury before being handed to
            // onPainAreaAdded.
            CustomMultiSelectionStaggeredGrid(
                PainAreas.painAreas.toTypedArray(),
                healthAssessment.painOrInjuries,
                onAddPainAreaClick,
                { text -> onPainAreaAdded(Injury(text)) }
            ) { area, state ->
                SelectionButton(
                    onClick = onSelect,
                    modifier = Modifier.padding(appTheme().spacing.small),
                    item = area,
                    selectionState = state
                )
            }
        }
        HealthQuestion.FITNESS_GOALS -> {
            // The goals picked here are the only ones offered later by PRIMARY_FITNESS_GOALS.
            // These buttons build a fresh full-width Modifier with theme padding, so the caller's
            // modifier is not applied.
            WrappingSelectionGrid(
                Goal.values(),
                healthAssessment.goals,
                265.dp
            ) { goal, state ->
                SelectionButton(
                    onClick = onSelect,
                    modifier = Modifier.fillMaxWidth().padding(appTheme().spacing.small),
                    contentPadding = PaddingValues(
                        horizontal = appTheme().spacing.large,
                        vertical = appTheme().spacing.small
                    ),
                    item = goal,
                    selectionState = state
                )
            }
        }
        HealthQuestion.PRIMARY_FITNESS_GOALS -> {
            // Only the goals chosen in the previous question can become primary
            val chosenGoals = Goal.values().filter { healthAssessment.goals.contains(it) }.toTypedArray()
            // Goals are listed in enum declaration order, not in the order they were chosen. If no
            // goals were chosen, the grid gets an empty array. Unlike the other grids, the click
            // wraps the goal in GoalName before calling onSelect.
            SelectionButtonGrid(
                items = chosenGoals,
                selectedItems = healthAssessment.primaryGoal,
            ) { goal, state ->
                SelectionButton(
                    modifier = modifier.fillMaxWidth(),
                    onClick = { onSelect(GoalName(goal)) },
                    item = goal,
                    selectionState = state
                )
            }
        }
        HealthQuestion.WEIGHT_GOAL -> {
            // The picker result is wrapped in GoalWeightData, which keeps it apart from the
            // current-weight selection that the WEIGHT branch sends unwrapped.
            HealthNumberPicker(
                healthAssessment.goalWeight.paramValue,
                healthAssessment.goalWeight.isMetric,
                { onHealthDataChange(GoalWeightData(it)) },
                PickerPayload.UnitType.WEIGHT,
                false
            )
        }
        HealthQuestion.WEEKLY_FREQUENCY -> {
            // The new count is wrapped in WeeklyFrequencyChanged and goes through
            // onHealthDataChange, not onPlanSettingChange, so that event type must also be an
            // OnboardingData.
            WeeklyFrequencyPicker(
                value = healthAssessment.workoutPerWeek
            ) { onHealthDataChange(WeeklyFrequencyChanged(it)) }
        }
        HealthQuestion.WORKOUT_DURATION -> {
            // Duration buttons get the caller's modifier unchanged, without the full-width stretch
            // used by the level grids.
            SelectionButtonGrid(
                items = WorkoutDuration.values(),
                selectedItems = healthAssessment.workoutDuration,
            ) { duration, state ->
                SelectionButton(
                    onClick = onSelect,
                    modifier = modifier,
                    item = duration,
                    selectionState = state
                )
            }
        }
        HealthQuestion.WORKOUT_LOCATION -> {
            // Locations use the wrapping grid with the caller's modifier, and selections go
            // straight to onSelect.
            WrappingSelectionGrid(
                WorkoutLocation.values(),
                healthAssessment.workoutLocation
            ) { location, state ->
                SelectionButton(
                    onClick = onSelect,
                    modifier = modifier,
                    item = location,
                    selectionState = state
                )
            }
        }
        HealthQuestion.EQUIPMENTS -> {
            // Like the pain-area buttons, equipment buttons use theme padding and ignore the
            // caller's modifier.
            WrappingSelectionGrid(
                Equipment.values(),
                healthAssessment.equipments
            ) { equipment, state ->
                SelectionButton(
                    onClick = onSelect,
                    modifier = Modifier.padding(appTheme().spacing.small),
                    item = equipment,
                    selectionState = state
                )
            }
        }
        HealthQuestion.PLAN_NAME -> {
            // The keyboard controller is read during composition and may be null, so the Done
            // action uses a safe call and simply does nothing when there is no controller.
            val keyboardController = LocalSoftwareKeyboardController.current

            // The field is controlled by the caller. Each keystroke is sent as a PlanNameChanged
            // event, and the displayed text only changes once healthAssessment.planName is updated
            // and recomposed.
            OutlinedTextField(
                value = healthAssessment.planName,
                onValueChange = { onPlanSettingChange(PlanNameChanged(it)) },
                modifier = modifier.fillMaxWidth(),
                placeholder = { Text(text = stringResource(id = R.string.plan_name_placeholder)) },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(onDone = { keyboardController?.hide() })
            )
        }
        // These questions take no input, so their branch renders nothing. They are listed only so
        // the when covers every HealthQuestion value.
        HealthQuestion.HEALTH_WARMUP,
        HealthQuestion.REMINDERS,
        HealthQuestion.FITNESS_WARMUP,
        HealthQuestion.PLAN_WARMUP,
        HealthQuestion.HEALTH_PRIMER,
        HealthQuestion.READY -> {
        }
    }
}
