/*
 * Loads the user's stored plan answers, lets a sheet edit a working copy of them, and saves that
 * copy back to the server. The server's answers live in uiState, and a collector started in init
 * copies each one into the inherited screen state. Every edit handler changes the screen state and
 * then calls setContinueEnabled, which compares stored and edited answers to choose the button.
 * updatePlan sends the edited answers, stores the server's reply, polls for the plan to update and
 * then emits a back-navigation event. The Compose states expose loading, sheet visibility, errors
 * and the button to the UI.
 */
package com.quanebex.userapp.modules.plan

import android.content.Context
import androidx.annotation.StringRes
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.onboarding.mapping.toDto
import app.onboarding.mapping.toHealthAssessment
import app.onboarding.model.GoalWeightData
import app.onboarding.model.HealthData
import app.onboarding.model.OnboardingData
import app.onboarding.model.HealthAssessment
import com.quanebex.userapp.R
import com.quanebex.userapp.modules.api.ApiProvider
import com.quanebex.userapp.modules.api.internal.retrofit.getOrThrow
import com.quanebex.userapp.modules.onboarding.presentation.AbstractHealthAssessmentViewModel
import com.quanebex.userapp.modules.onboarding.presentation.components.HealthQuestion
import com.norvorio.programenginesdk.data.repository.EditPlanPublicRepository
import com.norvorio.programenginesdk.data.repository.Result2
import io.ktor.client.network.sockets.ConnectTimeoutException
import io.ktor.client.plugins.HttpRequestTimeoutException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach
import location.LocationProvider
import healthdata.PlanNameChanged
import healthdata.PlanSettingEvent
import healthdata.WeeklyFrequencyChanged
import options.Option

class EditPlanViewModel(
    private val apiServiceProvider: ApiProvider,
    private val ioDispatcher: CoroutineDispatcher,
    context: Context,
    private val programRepository: EditPlanPublicRepository,
    private val healthRepository: LocationProvider,
) : AbstractHealthAssessmentViewModel<Nothing>(context) {

    /**
     * Created with default settings, so there is no replay: a NavigateBackEvent emitted while
     * nothing collects events is not kept.
     */
    private val eventChannel = MutableSharedFlow<Event>()
    val events = eventChannel.asSharedFlow()

    /**
     * BUSY only while getHealthAssessment runs; its finally block always sets IDLE again.
     */
    internal val loadState: MutableState<State> = mutableStateOf(State.IDLE)

    internal val hasSaveError: MutableState<Boolean> = mutableStateOf(false)

    internal val hasLoadError: MutableState<Boolean> = mutableStateOf(false)

    internal val isFetching: MutableState<Boolean> = mutableStateOf(false)

    /**
     * Starts with a default HealthAssessment, so the collector in init runs once with default
     * answers before the server's answers arrive.
     */
    private val uiState: MutableStateFlow<HealthAssessment?> = MutableStateFlow(HealthAssessment())
    val uiStateFlow: StateFlow<HealthAssessment?> = uiState.asStateFlow()

    /**
     * Chooses the question the sheet shows; PLAN_NAME adds the empty-name rule in
     * setContinueEnabled.
     */
    val currentQuestion: MutableState<HealthQuestion> = mutableStateOf(HealthQuestion.GENERAL_FITNESS)

    val buttonState: MutableState<ButtonState> = mutableStateOf(ButtonState.DoneButtonState.DONE)

    /**
     * Recomputed on every setContinueEnabled call and cleared whenever uiState emits, so stored
     * answers count as unchanged.
     */
    private val _hasChanges: MutableState<Boolean> = mutableStateOf(false)
    private val hasChanges: MutableState<Boolean> get() = _hasChanges

    val isSaving: MutableState<Boolean> = mutableStateOf(false)

    init {
        launch {
            getHealthAssessment()
        }
        viewModelScope.launch {
            // Each new stored value overwrites any edits in progress, for example after a save
            // returns the server's answers.
            uiState
                .filterNotNull()
                .onEach {
                    setScreenState(it)
                    _hasChanges.value = false
                }
                .collect()
        }
    }

    /**
     * Falls back to a default HealthAssessment when uiState holds null.
     */
    override fun provideState(): HealthAssessment = uiState.value ?: HealthAssessment()

    override fun setContinueEnabled(isEnabled: Boolean) {
        // Compares stored and edited answers by equals: if workoutPerWeek goes from 3 to 4 this is
        // true, and setting it back to 3 makes it false again.
        _hasChanges.value = uiStateFlow.value != getScreenState()
        // The first matching case wins, so on PLAN_NAME an empty name disables saving even when
        // isEnabled is true; with no changes the button shows Done.
        setButtonState(
            when {
                currentQuestion.value == HealthQuestion.PLAN_NAME && getScreenState().planName.isEmpty() -> ButtonState.SaveDisabledButtonState()
                isEnabled.not() -> ButtonState.SaveDisabledButtonState()
                hasChanges.value -> ButtonState.SaveEnabledButtonState(true, R.string.plan_button_save)
                else -> ButtonState.DoneButtonState.DONE
            }
        )
    }

    /**
     * The request runs on ioDispatcher. A null response fails the !! check and a failed result
     * throws in getOrThrow, and either one only sets the load error. Units follow isMetric at the
     * time of loading.
     */
    private suspend fun getHealthAssessment() {
        try {
            loadState.value = State.BUSY
            withContext(ioDispatcher) {
                apiServiceProvider.onboarding.value.healthAssessment()
            }!!.getOrThrow()
                .let {
                    uiState.value = it.toHealthAssessment(healthRepository.isMetric())
                    setLoadErrorState(false)
                }
        } catch (e: Throwable) {
            setLoadErrorState(true)
        } finally {
            loadState.value = State.IDLE
        }
    }

    /**
     * Each pass collects the whole repository flow and then waits 500 ms. Three timeouts give
     * three passes, while a success or another failure ends the loop after the current pass.
     */
    private suspend fun preferenceDidChange() {
        // Timeouts use up one retry; any other failure or a success stops the polling
        var retries = 3
        while (retries > 0) {
            programRepository.preferenceDidChange()
                .onEach { result ->
                    when (result) {
                        is Result2.Failure -> {
                            // Several timeout failures within one pass each take one retry.
                            if (result.exception is HttpRequestTimeoutException || result.exception is ConnectTimeoutException) {
                                retries--
                            } else {
                                retries = 0
                            }
                        }

                        is Result2.Loading -> {
                            // Loading.. do nothing
                        }

                        is Result2.Success -> {
                            // Completed -> Finish
                            retries = 0
                        }
                    }
                }
                .collect()
            delay(500L)
        }
    }

    /**
     * The whole block runs inside withContext, so it returns only when both async tasks finish. If
     * the request fails, awaitAll throws, the pending delay is cancelled and the save error is
     * shown.
     */
    fun updatePlan() {
        viewModelScope.launch {
            try {
                // Created disabled, so the user can't start a second save while this one runs.
                setButtonState(ButtonState.LoadingButtonState(false, R.string.plan_button_loading))
                withContext(ioDispatcher) {
                    listOf(
                        // The save takes at least this long
                        async { delay(10000) },
                        async {
                            val dto = getScreenState().toDto()
                            apiServiceProvider
                                .onboarding
                                .value
                                .putHealthAssessment(dto)!!
                                .getOrThrow()
                                .let {
                                    // Setting uiState makes the init collector reset the screen
                                    // state to the saved answers and clear hasChanges.
                                    uiState.value = it.toHealthAssessment(healthRepository.isMetric())
                                }
                            preferenceDidChange()
                            // Emitted as soon as polling ends, which can be before the ten-second
                            // delay has passed; the finally block still waits for both tasks.
                            eventChannel.emit(Event.NavigateBackEvent)
                        },
                    ).awaitAll()
                }
            } catch (e: Throwable) {
                hasSaveError.value = true
            } finally {
                // Runs on success and on failure: it closes the sheet and puts the button back to
                // Done.
                setFetchingState(false)
                setUpdatingState(false)
                setButtonState(ButtonState.DoneButtonState.DONE)
            }
        }
    }

    /** The answers being edited in the sheet (the overview shows the stored ones). */
    fun screenState(): HealthAssessment = getScreenState()

    /** The sheet follows isFetching, also when it is swiped away. */
    fun onEditPlanOptionsStateChange(isShown: Boolean) = setFetchingState(isShown)

    /**
     * Opens the sheet on the name question, where an empty name keeps Save disabled.
     */
    fun onEditPlanName() = onEditPlanOption(HealthQuestion.PLAN_NAME)

    /** Opens the sheet on one question. */
    fun onEditPlanOption(question: HealthQuestion) {
        // The question is set before the button is computed, because the PLAN_NAME rule reads it.
        currentQuestion.value = question
        setFetchingState(true)
        setContinueEnabled(true)
    }

    /**
     * Goal weight is stored as its metric value together with the unit flag. Other event types
     * leave the answers unchanged but still recompute the button.
     */
    fun onPickerChanged(event: OnboardingData) {
        when (event) {
            is GoalWeightData -> setScreenState(getScreenState().copy(goalWeight = HealthData.HealthParam(event.weight.valueInMetric, event.weight.isMetric)))
            is WeeklyFrequencyChanged -> setScreenState(getScreenState().copy(workoutPerWeek = event.workoutsPerWeek))
            else -> Unit
        }
        setContinueEnabled(true)
    }

    /**
     * onOptionSelected is inherited from AbstractHealthAssessmentViewModel.
     */
    fun onSelectionChanged(option: Option) = onOptionSelected(option)

    /** Nothing is saved while a custom option is being typed. */
    fun onAddCustomOptionClicked() = setContinueEnabled(false)

    fun onCustomOptionAdded(option: Option) = onOptionSelected(option)

    /**
     * Only PlanNameChanged changes an answer; the button is recomputed after any event.
     */
    fun onInputFieldChanged(event: PlanSettingEvent) {
        when (event) {
            is PlanNameChanged -> setScreenState(getScreenState().copy(planName = event.planName))
        }
        setContinueEnabled(true)
    }

    fun onUpdate() = updatePlan()

    fun onDismissNotAllDataLoadedClicked() = setLoadErrorState(false)

    /**
     * Clears the error and runs the save again; updatePlan starts its own coroutine, so the outer
     * launch only wraps that call.
     */
    fun onDismissSavingDataErrorClicked() {
        hasSaveError.value = false
        viewModelScope.launch {
            updatePlan()
        }
    }

    fun setButtonState(state: ButtonState) {
        buttonState.value = state
    }

    fun setUpdatingState(value: Boolean) {
        isSaving.value = value
    }

    fun setFetchingState(value: Boolean) {
        isFetching.value = value
    }

    fun setLoadErrorState(value: Boolean) {
        hasLoadError.value = value
    }

    fun onConfirmSavingDataErrorClicked() {
        hasSaveError.value = false
        viewModelScope.launch {
            uiState.emit(uiState.value)
        }
    }

    /**
     * Loads again after a load error; loadState is BUSY again while it runs.
     */
    fun onDataLoadClick() {
        viewModelScope.launch {
            getHealthAssessment()
        }
    }

    /**
     * NavigateBackEvent is the only event; it is sent once a save has been polled to completion.
     */
    sealed class Event {
        data object NavigateBackEvent : Event()
    }

    enum class State {
        IDLE, BUSY
    }

    /**
     * Pairs an enabled flag with a string resource for the button label. SaveDisabledButtonState
     * is always disabled with the save label, and DONE is one shared instance.
     */
    sealed class ButtonState(val enabled: Boolean, @StringRes val labelRes: Int) {
        class LoadingButtonState(enabled: Boolean, @StringRes labelRes: Int) : ButtonState(enabled, labelRes)

        class SaveDisabledButtonState : ButtonState(false, R.string.plan_button_save)

        class SaveEnabledButtonState(enabled: Boolean, @StringRes labelRes: Int) : ButtonState(enabled, labelRes)

        class DoneButtonState(enabled: Boolean, @StringRes labelRes: Int) : ButtonState(enabled, labelRes) {
            companion object {
                val DONE = DoneButtonState(true, R.string.done)
            }
        }
    }
}
