/*
 * Draws the onboarding flow as Compose UI bound to OnboardingViewModel. The current step, taken
 * from the view model's state, picks a title, an optional subtitle and the answer content, and a
 * fixed Continue button sends taps back through onNextClicked. The view model's mutable states
 * (isSaving, continueEnabled, showGoogleFitRationale, deniedState, savingError) drive the button,
 * the loader and three dialogs. The dialogs write those same flags back to close themselves. The
 * dialog and loading composables are separate entry points, so each shows only where the caller
 * places it.
 */
package com.quanebex.userapp.modules.onboarding.presentation

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.onboarding.presentation.OnboardingViewModel.OnboardingState
import com.quanebex.userapp.modules.onboarding.presentation.OnboardingViewModel.State
import com.quanebex.userapp.modules.onboarding.presentation.components.HealthQuestion
import com.quanebex.userapp.modules.onboarding.presentation.components.QuestionContent
import com.quanebex.userapp.modules.onboarding.presentation.ui.OnboardingQuestion
import com.quanebex.userapp.shared.components.CommonAlertDialogRes
import com.quanebex.userapp.shared.components.UserAppScaffold
import com.quanebex.userapp.shared.components.primaryButton
import com.quanebex.userapp.shared.components.tertiaryButtonStyled
import com.quanebex.userapp.shared.theme.currentAppDimens

/** One onboarding step at a time: its question, its answers, and the button that goes on. */
@Composable
fun OnboardingScreen(navigationIcon: @Composable () -> Unit, viewModel: OnboardingViewModel) {
    // Collecting the StateFlow makes the screen recompose whenever the view model moves to another
    // step.
    val state by viewModel.state.collectAsState()
    // ReadyState carries no step, so it is drawn as READY; for example, after a successful save
    // the ready content shows and Continue goes home.
    val step = (state as? OnboardingState.QuestionState)?.step ?: State.READY
    UserAppScaffold { _ ->
        Column(modifier = Modifier.fillMaxSize().padding(currentAppDimens().spacing.large)) {
            navigationIcon()
            // Weight 1f lets the question fill the space left over, which keeps the buttons at the
            // bottom.
            Column(modifier = Modifier.weight(1f)) {
                StepContent(step, viewModel)
            }
            Column(
                verticalArrangement = Arrangement.spacedBy(currentAppDimens().spacing.medium),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The button is disabled while saving, so a second tap on the REMINDERS step
                // cannot start another post while the first one runs.
                primaryButton(
                    text = stringResource(R.string.continue_button_title),
                    modifier = Modifier.fillMaxWidth(),
                    loading = viewModel.isSaving.value,
                    onClick = viewModel::onNextClicked,
                    enabled = viewModel.continueEnabled.value && !viewModel.isSaving.value,
                )
                if (step == State.HEALTH_PRIMER) {
                    // The later button calls goToNextStep directly, passing over the Google Fit
                    // authorization request that Continue emits on this step.
                    tertiaryButtonStyled(text = stringResource(R.string.later), onClick = viewModel::goToNextStep)
                }
            }
        }
    }
}

@Composable
private fun StepContent(step: State, viewModel: OnboardingViewModel) {
    val data = viewModel.healthData
    // Built as a lambda, so HealthQuestion.valueOf runs only for steps that use it; a step whose
    // name has no HealthQuestion constant would throw IllegalArgumentException if it used answers.
    val answers: @Composable ColumnScope.() -> Unit = {
        QuestionContent(
            question = HealthQuestion.valueOf(step.name),
            healthData = data,
            healthAssessment = viewModel.healthAssessment,
            includeNonBinary = true,
            onHealthDataChange = viewModel::onHealthDataChange,
            onSelect = viewModel::onOptionSelected,
            onPainAreaAdded = viewModel::onOptionSelected,
            onPlanSettingChange = viewModel::onPlanSettingChange,
        )
    }
    // Every State needs a branch here; the warmup, primer and reminders steps show only text, with
    // no answers.
    when (step) {
        State.HEALTH_WARMUP -> Question(R.string.onboarding_lottie_general_health_warmup_title, R.string.onboarding_lottie_general_health_warmup_subtitle)
        State.BIRTHDAY -> Question(R.string.account_birthdate) {
            answers()
            // A picked date with Continue still disabled means the age check in isAnswered failed:
            // with a minimum age of 16, a birthday ten years back shows this message with 16
            // filled in.
            if (data.birthdayDate != null && !viewModel.continueEnabled.value) {
                Text(stringResource(R.string.onboarding_birthday_age_error_message, data.minimumAge), color = MaterialTheme.colors.error)
            }
        }
        State.IDENTITY -> Question(R.string.account_gender, content = answers)
        State.HEIGHT -> Question(R.string.account_height, content = answers)
        State.WEIGHT -> Question(R.string.account_weight, content = answers)
        State.FITNESS_WARMUP -> Question(R.string.onboarding_lottie_fitness_profile_warmup_title, R.string.onboarding_lottie_fitness_profile_warmup_subtitle)
        State.GENERAL_FITNESS -> Question(R.string.plan_option_exercise_frequency, content = answers)
        State.STRENGTH_LEVEL -> Question(R.string.plan_option_workout_intensity, content = answers)
        State.STRENGTH_EXPERIENCE -> Question(R.string.plan_option_weightlifting_experience, content = answers)
        State.CARDIO_LEVEL -> Question(R.string.plan_option_cardio_level, content = answers)
        State.PAIN_INJURIES -> Question(R.string.plan_option_current_injuries, content = answers)
        State.PLAN_WARMUP -> Question(R.string.onboarding_lottie_plan_details_title_sans_name)
        State.FITNESS_GOALS -> Question(R.string.plan_option_goals, content = answers)
        State.PRIMARY_FITNESS_GOALS -> Question(R.string.primary_goal_question_new, content = answers)
        State.WEIGHT_GOAL -> Question(R.string.goal_weight_question_new, content = answers)
        State.WEEKLY_FREQUENCY -> Question(R.string.plan_option_workouts_per_week, content = answers)
        State.WORKOUT_DURATION -> Question(R.string.plan_option_workout_duration, content = answers)
        State.WORKOUT_LOCATION -> Question(R.string.plan_option_preferred_workout_place, content = answers)
        State.EQUIPMENTS -> Question(R.string.equipment_question_new, content = answers)
        State.HEALTH_PRIMER -> Question(R.string.google_fit_permissions_request_title, R.string.google_fit_permissions_request_message)
        State.PLAN_NAME -> Question(R.string.edit_plan_name, content = answers)
        State.REMINDERS -> Question(R.string.notification_settings_reminders_title, R.string.notification_settings_reminders_description)
        // The ready step shows the plan name the member typed on PLAN_NAME.
        State.READY -> Question(R.string.onboarding_lottie_plan_details_title_sans_name) { Text(viewModel.healthAssessment.planName) }
    }
}

/**
 * The title is resolved to a string here, while the subtitle is handed on as a resource id.
 */
@Composable
private fun Question(@StringRes title: Int, @StringRes subtitle: Int? = null, content: @Composable ColumnScope.() -> Unit = {}) =
    OnboardingQuestion(text = AnnotatedString(stringResource(title)), subtitle = subtitle, content = content)

/** Explains why Google Fit is asked for, and asks again. */
@Composable
fun GoogleFitRationaleDialog(viewModel: OnboardingViewModel) {
    // Opened by showGoogleFitPermissionsRationale and closed by either button or by
    // onBackRequested.
    if (viewModel.showGoogleFitRationale.value) {
        // Confirm hides the dialog first, then asks for the permissions again through an event;
        // Cancel only hides it.
        CommonAlertDialogRes(
            titleRes = R.string.google_fit_dialog_permission_title,
            message = R.string.google_fit_dialog_permission_desc,
            confirmText = R.string.ok,
            onConfirm = {
                viewModel.showGoogleFitRationale.value = false
                viewModel.emit(OnboardingViewModel.OnboardingEvent.RequestGoogleFitPermissions)
            },
            dismissText = R.string.cancel,
            onDismiss = { viewModel.showGoogleFitRationale.value = false },
        )
    }
}

/** Tells that Google Fit was refused; onboarding then goes on without it. */
@Composable
fun GoogleFitPermissionDeniedDialog(viewModel: OnboardingViewModel) {
    // The dialog has only a confirm action: onGoogleFitPermissionDeniedConfirmed clears
    // deniedState, stores the denial time and moves past the primer step.
    if (viewModel.deniedState.value) {
        CommonAlertDialogRes(
            message = R.string.google_fit_permissions_denied,
            confirmText = R.string.ok,
            onConfirm = viewModel::onGoogleFitPermissionDeniedConfirmed,
        )
    }
}

@Composable
fun OnboardingLoadingIndicator(viewModel: OnboardingViewModel) {
    // The box fills its parent and centres the spinner.
    if (viewModel.isSaving.value) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
    }
}

/** The answers could not be saved: retry sends them again. */
@Composable
fun OnboardingErrorDialog(viewModel: OnboardingViewModel) {
    if (viewModel.savingError.value) {
        // Retry calls onContinue, which clears savingError when its coroutine starts and sets it
        // again if the post fails; Cancel only hides the dialog and leaves the member on the
        // current step.
        CommonAlertDialogRes(
            titleRes = R.string.onboarding_saving_data_error_title,
            message = R.string.plan_saving_data_error_message,
            confirmText = R.string.retry,
            onConfirm = viewModel::onContinue,
            dismissText = R.string.cancel,
            onDismiss = { viewModel.savingError.value = false },
        )
    }
}
