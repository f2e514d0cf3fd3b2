/*
 * Runs the onboarding step machine. state holds the current question step or ReadyState, history
 * records the steps passed so Back can return, and every answer change recomputes continueEnabled
 * through isAnswered for the current step. goToNextStep walks the State enum in declaration order
 * and passes over steps that isSkipped rejects. The primer and reminders steps wait on events that
 * are answered by calling onGoogleFitPermissionsGranted, onNotificationsHandled or onEmailSaved.
 * onContinue posts the collected answers and switches to ReadyState only on success.
 */
package com.quanebex.userapp.modules.onboarding.presentation

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import app.club.PreferencesStore
import app.notification.PushNotificationManager
import app.onboarding.mapping.toDto
import app.onboarding.model.HealthAssessment
import app.onboarding.HealthNumberSelection
import app.onboarding.model.BirthdaySelectionData
import app.onboarding.model.GoalWeightData
import app.onboarding.model.HealthData
import app.onboarding.model.HealthData.HealthParam
import app.onboarding.model.OnboardingData
import com.quanebex.userapp.shared.components.PickerPayload
import healthdata.PlanNameChanged
import healthdata.PlanSettingEvent
import healthdata.WeeklyFrequencyChanged
import com.quanebex.userapp.modules.api.ApiProvider
import com.quanebex.userapp.modules.api.apiservice.OnboardingDemographicDTO
import com.quanebex.userapp.modules.api.apiservice.OnboardingRequest
import com.quanebex.userapp.modules.api.dto.GenderDTO
import com.quanebex.userapp.modules.api.dto.UnitOfMeasureDTO
import com.quanebex.userapp.modules.api.internal.retrofit.getOrThrow
import com.quanebex.userapp.modules.onboarding.presentation.components.Gender
import com.quanebex.userapp.shared.android.BaseViewModel
import com.quanebex.userapp.shared.data.UserService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.time.LocalDate

/**
 * Walks the member through the onboarding questions, one step at a time, then sends the answers and
 * shows the ready step. Steps that do not apply to the answers so far are passed over.
 */
class OnboardingViewModel(
    context: Context,
    private val userService: UserService,
    internal val apiProvider: ApiProvider,
    internal val pushNotificationManager: PushNotificationManager,
    internal val preferencesStore: PreferencesStore,
    private val isGoogleFitAvailable: () -> Boolean,
) : AbstractHealthAssessmentViewModel<OnboardingViewModel.OnboardingEvent>(context) {

    /**
     * Declaration order is the step order: goToNextStep picks by ordinal, so moving a constant
     * moves that question in the flow. goToNextStep never chooses READY.
     */
    enum class State {
        HEALTH_WARMUP, BIRTHDAY, IDENTITY, HEIGHT, WEIGHT, FITNESS_WARMUP, GENERAL_FITNESS, STRENGTH_LEVEL,
        STRENGTH_EXPERIENCE, CARDIO_LEVEL, PAIN_INJURIES, PLAN_WARMUP, FITNESS_GOALS, PRIMARY_FITNESS_GOALS,
        WEIGHT_GOAL, WEEKLY_FREQUENCY, WORKOUT_DURATION, WORKOUT_LOCATION, EQUIPMENTS, HEALTH_PRIMER, PLAN_NAME,
        REMINDERS, READY,
    }

    sealed class OnboardingState {
        data class QuestionState(val step: State) : OnboardingState()
        object ReadyState : OnboardingState()
    }

    sealed class OnboardingEvent : BaseViewModel.UiState {
        object ExitRequested : OnboardingEvent()
        object NavigateToEmail : OnboardingEvent()
        object NavigateHome : OnboardingEvent()
        object RequestGoogleFitPermissions : OnboardingEvent()
        object RequestGoogleFitAuthorization : OnboardingEvent()
        object RequestNotificationPermission : OnboardingEvent()
    }

    /**
     * Starts at the first step; only onContinue ever sets ReadyState.
     */
    private val mutableState = MutableStateFlow<OnboardingState>(OnboardingState.QuestionState(State.HEALTH_WARMUP))
    val state = mutableState.asStateFlow()
    val events = sharedEvents

    /**
     * Stays empty until the user refresh in init finishes; an empty value on REMINDERS sends the
     * member to the email screen.
     */
    val email = mutableStateOf("")
    val deniedState = mutableStateOf(false)
    val showGoogleFitRationale = mutableStateOf(false)
    val continueEnabled = mutableStateOf(true)
    val isSaving = mutableStateOf(false)
    val savingError = mutableStateOf(false)

    /**
     * Null until refreshUser returns, and hasBirthday treats null as no birthday, so BIRTHDAY is
     * asked if the member reaches it first.
     */
    private var user: UserService.User? = null
    private var notificationsHandled = false
    /**
     * Steps left behind, newest last; Back pops from here, and an empty history means leaving
     * onboarding.
     */
    private val history = ArrayDeque<State>()

    init {
        launch {
            user = userService.refreshUser()
            email.value = user?.email.orEmpty()
        }
    }

    /**
     * Both getters read the base class state on each call, so a change is a copy that is then set
     * back, as the update methods do.
     */
    val healthData: HealthData get() = getAssessmentState()
    val healthAssessment: HealthAssessment get() = getScreenState()

    fun emit(event: OnboardingEvent) = coordinate(event)

    override fun provideState() = HealthAssessment()

    override fun setContinueEnabled(value: Boolean) {
        continueEnabled.value = value
    }

    fun onBirthdayChange(date: LocalDate) = updateHealthData(healthData.copy(birthdayDate = date))

    /** A picker's answer; heights and weights are kept in centimetres and kilograms with the unit shown. */
    fun onHealthDataChange(event: OnboardingData) {
        when (event) {
            is BirthdaySelectionData -> onBirthdayChange(event.birthdayDate)
            is HealthNumberSelection -> HealthParam(event.valueInMetric, event.isMetric).let {
                // Any unit type other than HEIGHT is stored as the weight.
                updateHealthData(if (event.unitType == PickerPayload.UnitType.HEIGHT) healthData.copy(height = it) else healthData.copy(weight = it))
            }
            is GoalWeightData -> updateAssessment(healthAssessment.copy(goalWeight = HealthParam(event.weight.valueInMetric, event.weight.isMetric)))
            is WeeklyFrequencyChanged -> onWorkoutsPerWeekChange(event.workoutsPerWeek)
        }
    }

    fun onPlanSettingChange(event: PlanSettingEvent) = when (event) {
        is PlanNameChanged -> onPlanNameChange(event.planName)
    }

    fun onWorkoutsPerWeekChange(value: Int) = updateAssessment(healthAssessment.copy(workoutPerWeek = value))

    fun onPlanNameChange(value: String) = updateAssessment(healthAssessment.copy(planName = value))

    /**
     * Storing the value first matters: isAnswered reads healthData, so the button reflects the new
     * answer.
     */
    private fun updateHealthData(value: HealthData) {
        setAssessmentState(value)
        continueEnabled.value = isAnswered(currentStep())
    }

    private fun updateAssessment(value: HealthAssessment) {
        setScreenState(value)
        continueEnabled.value = isAnswered(currentStep())
    }

    private fun currentStep() = (state.value as? OnboardingState.QuestionState)?.step ?: State.READY

    /** A step that needs an answer lets the member go on once it has one. */
    private fun isAnswered(step: State): Boolean = when (step) {
        // The birthday passes when it is not after today minus minimumAge years; with a minimum of
        // 16, a member turning 16 today passes and one turning 16 tomorrow does not. With no date,
        // null is compared to true and the check fails.
        State.BIRTHDAY -> healthData.birthdayDate?.let { !it.isAfter(LocalDate.now().minusYears(healthData.minimumAge)) } == true
        State.IDENTITY -> healthData.gender != null
        State.HEIGHT -> healthData.height.paramValue > 0
        State.WEIGHT -> healthData.weight.paramValue > 0
        State.GENERAL_FITNESS -> healthAssessment.generalFitnessLevel != null
        State.STRENGTH_LEVEL -> healthAssessment.strengthLevel != null
        State.STRENGTH_EXPERIENCE -> healthAssessment.strengthExperience != null
        State.CARDIO_LEVEL -> healthAssessment.cardioLevel != null
        State.FITNESS_GOALS -> healthAssessment.goals.isNotEmpty()
        State.PRIMARY_FITNESS_GOALS -> healthAssessment.primaryGoal != null
        State.WEIGHT_GOAL -> healthAssessment.goalWeight.paramValue > 0
        State.WORKOUT_DURATION -> healthAssessment.workoutDuration != null
        State.WORKOUT_LOCATION -> healthAssessment.workoutLocation.isNotEmpty()
        State.EQUIPMENTS -> healthAssessment.equipments.isNotEmpty()
        State.PLAN_NAME -> healthAssessment.planName.isNotBlank()
        else -> true
    }

    /** Steps whose question does not apply to the answers so far. */
    private fun isSkipped(step: State): Boolean = when (step) {
        // Each helper returns a lambda, so the trailing () evaluates it now against the current
        // answers.
        State.BIRTHDAY -> hasBirthday(user)()
        State.PRIMARY_FITNESS_GOALS -> isSingleGoal(healthAssessment.goals)()
        State.WEIGHT_GOAL -> excludesLoseWeight(healthAssessment.goals)()
        State.EQUIPMENTS -> excludesAtHome(healthAssessment.workoutLocation)()
        // Checked on every move, so availability can change between steps.
        State.HEALTH_PRIMER -> !isGoogleFitAvailable()
        else -> false
    }

    /** The Continue button: most steps move on, a few ask for a permission first. */
    fun onNextClicked() = when (currentStep()) {
        // Does not advance; the step moves on only through onGoogleFitPermissionsGranted, the
        // denial dialog or the later button.
        State.HEALTH_PRIMER -> emit(OnboardingEvent.RequestGoogleFitAuthorization)
        // Each tap takes the first pending stage: ask for notifications until
        // onNotificationsHandled is called, then collect an email if none is known, then save.
        State.REMINDERS ->
            if (!notificationsHandled) emit(OnboardingEvent.RequestNotificationPermission)
            else if (email.value.isEmpty()) emit(OnboardingEvent.NavigateToEmail)
            else onContinue()
        State.READY -> emit(OnboardingEvent.NavigateHome)
        else -> goToNextStep()
    }

    fun goToNextStep() {
        val current = currentStep()
        // Example: on WORKOUT_LOCATION with EQUIPMENTS skipped and Google Fit unavailable, the
        // next step is PLAN_NAME. From REMINDERS nothing qualifies, so the call returns and
        // neither history nor state changes.
        val next = State.values().firstOrNull { it.ordinal > current.ordinal && it != State.READY && !isSkipped(it) } ?: return
        history.addLast(current)
        mutableState.value = OnboardingState.QuestionState(next)
        continueEnabled.value = isAnswered(next)
    }

    fun onBackRequested() {
        // An open rationale dialog takes the Back press first, and the step stays put.
        if (showGoogleFitRationale.value) {
            showGoogleFitRationale.value = false
            return
        }
        val previous = history.removeLastOrNull() ?: return emit(OnboardingEvent.ExitRequested)
        mutableState.value = OnboardingState.QuestionState(previous)
        continueEnabled.value = isAnswered(previous)
    }

    fun onGoogleFitPermissionsGranted() {
        // Guarded so that a grant arriving after the member left the primer does not move them on
        // a second time.
        if (currentStep() == State.HEALTH_PRIMER) goToNextStep()
    }

    fun showGoogleFitPermissionsRationale() {
        showGoogleFitRationale.value = true
    }

    /** Google Fit was refused: the refusal is remembered and onboarding goes on without it. */
    fun onGoogleFitPermissionDeniedConfirmed() {
        deniedState.value = false
        setGoogleFitPermissionDenied()
        goToNextStep()
    }

    fun onNotificationsHandled() {
        notificationsHandled = true
    }

    /** The email screen returns whether it saved an email or was skipped; onboarding goes on either way. */
    fun onEmailSaved(result: String?) {
        // Only the literal result "success" triggers a refresh; onContinue starts straight away
        // and does not wait for the new email.
        if (result == "success") launch { email.value = userService.refreshUser()?.email.orEmpty() }
        onContinue()
    }

    /** Sends the answers; once they are saved the ready step shows. */
    fun onContinue() {
        // Once ready, a retry or repeat tap goes home instead of posting again.
        if (state.value is OnboardingState.ReadyState) return emit(OnboardingEvent.NavigateHome)
        launch {
            isSaving.value = true
            savingError.value = false
            try {
                apiProvider.onboarding.value.postOnboardingResults(onboardingRequest()).getOrThrow()
                // The step the save happened from is pushed, so Back from the ready screen returns
                // to it.
                history.addLast(currentStep())
                mutableState.value = OnboardingState.ReadyState
            } catch (e: Exception) {
                // Any exception from the post or getOrThrow leaves the step unchanged and opens
                // the error dialog.
                savingError.value = true
            } finally {
                isSaving.value = false
            }
        }
    }

    private fun onboardingRequest(): OnboardingRequest {
        val data = healthData
        // A null gender, or any value not listed, is sent as DID_NOT_ANSWER.
        val gender = when (data.gender) {
            Gender.MALE -> GenderDTO.MALE
            Gender.FEMALE -> GenderDTO.FEMALE
            Gender.NON_BINARY -> GenderDTO.NON_BINARY
            else -> GenderDTO.DID_NOT_ANSWER
        }
        // Height and weight are held in centimetres and kilograms, whatever unit they are shown in.
        val height = data.height.paramValue
        val weight = data.weight.paramValue
        // The unit sent follows the weight's isMetric flag alone; the height's flag is not part of
        // the request.
        val unit = if (data.weight.isMetric) UnitOfMeasureDTO.METRIC else UnitOfMeasureDTO.IMPERIAL
        return OnboardingRequest(healthAssessment.toDto(), OnboardingDemographicDTO(data.birthdayDate, gender, height, weight, unit))
    }
}
