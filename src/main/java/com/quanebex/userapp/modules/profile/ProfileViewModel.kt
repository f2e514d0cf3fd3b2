/*
 * ProfileViewModel backs the profile screen by turning feature flags, the user record, pass state
 * and Evolt device status into Compose state and flows, and by mapping clicks to NavigationEvent
 * values sent through coordinate. The init block starts separate coroutines for flags, for the
 * avatar URL followed by Evolt status, and for user updates, which also refresh passes. The
 * digital key flag is a nullable flow, so the pass booleans are not computed until that flag has
 * been read. onError queues snackbar events that the UI removes by eventId. A referral flag
 * listener is registered in init and removed in onCleared.
 */
package com.quanebex.userapp.modules.profile

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.viewModelScope
import com.quanebex.userapp.modules.accesstype.data.NavFlow
import com.quanebex.userapp.modules.accesstype.data.PassCommonPopupType
import com.quanebex.userapp.modules.api.ApiProvider
import com.quanebex.userapp.modules.api.apiservice.AccessType
import com.quanebex.userapp.modules.api.apiservice.BodyComposition
import com.quanebex.userapp.modules.auth.data.LogoutManager
import com.quanebex.userapp.modules.googewallet.PassesManager
import com.quanebex.userapp.shared.analytics.IAnalytics
import com.quanebex.userapp.shared.android.BaseViewModel
import com.quanebex.userapp.shared.data.EvoltService
import com.quanebex.userapp.shared.data.EvoltState
import com.quanebex.userapp.shared.data.UserService
import com.quanebex.userapp.shared.launchdarkly.LDFlag
import com.quanebex.userapp.shared.launchdarkly.LDManager
import com.quanebex.userapp.shared.utils.measurement.MeasureUnitsType
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import location.LocationProvider
import com.launchdarkly.sdk.android.FeatureFlagChangeListener
import app.accesstype.AccessPopupMapper
import formatting.NameFormatter.formatFullName
import preferences.UserPreferences
import java.util.UUID

class ProfileViewModel(
  userPreferences: UserPreferences,
  private val ldManager: LDManager,
  private val logoutManager: LogoutManager,
  private val apiProvider: ApiProvider,
  private val userService: UserService,
  private val evoltService: EvoltService,
  private val passesManager: PassesManager,
  private val measurementSystemRepository: LocationProvider,
  private val analytics: IAnalytics,
) : BaseViewModel<ProfileViewModel.NavigationEvent>(userPreferences) {


	sealed class ViewEvent {
		data object ShowSnackbarUnknownError : ViewEvent()

		/**
		 * ShowSnackbarUnknownError is a single object, so its eventId is computed once. Every
		 * queued copy shares that id, and dismissEvent removes all of them together.
		 */
		val eventId = UUID.randomUUID().mostSignificantBits
	}

  enum class State {
    IDLE,
    BUSY,
  }

	/**
	 * Set to BUSY while a pass refresh or a logout runs, and set back to IDLE afterwards.
	 */
	var busyState by mutableStateOf(State.IDLE)

	var measurementSystemSelectionEnabled: Boolean by mutableStateOf(false)
	var notificationPreferencesEnabled: Boolean by mutableStateOf(false)
	var canAddPass by mutableStateOf(false)
	var hasActivePass by mutableStateOf(false)
	var memberReferralEnabled: Boolean by mutableStateOf(false)
	var accessType by mutableStateOf<AccessType?>(null)
	var avatarUrl by mutableStateOf("")
	var userName by mutableStateOf("")

	/**
	 * Holds the queue of pending snackbar events. onError appends to it and dismissEvent filters
	 * it.
	 */
	private val snackbarEvents = MutableStateFlow(emptyList<ViewEvent>())

	val events = snackbarEvents.asStateFlow()

	/**
	 * Read both by the combine in init and by onDigitalKeyClick after a refresh.
	 */
	private val passesState = passesManager.passState

	val measurementUnits = measurementSystemRepository.measurementSystem()

	/**
	 * Holds the coroutine returned by initEvolt, which is cancelled before a new one is stored.
	 */
	private var evoltJob: Job? = null
	var showDigitalKeyDialog by mutableStateOf(false)
	var showEvoltDialog by mutableStateOf(false)
	var errorMessage by mutableStateOf("")
	var passPopupType by mutableStateOf<PassCommonPopupType?>(null)
	var showAccessTypeDialog by mutableStateOf(false)
	// kept to unregister the listener in onCleared
	private var referralListener: FeatureFlagChangeListener? = null
	var showAllyantLogo by mutableStateOf(false)

	// evolt connection states
	private val evoltStateFlow = MutableStateFlow(EvoltState.UNKNOWN)
	val evoltState = evoltStateFlow.asStateFlow()
	val evoltConnected = mutableStateOf(false)
	val bodyComposition = mutableStateOf<BodyComposition?>(null)

	// the digital key flag; null until LaunchDarkly has answered
	private val digitalKeyEnabled = MutableStateFlow<Boolean?>(null)

	init {
		// retrieve data at launch
		launch {
			notificationPreferencesEnabled =
				ldManager.identifiedBoolVariation(LDFlag.NOTIFICATION_PREFERENCES_ENABLED.key, false)
			memberReferralEnabled =
				ldManager.identifiedBoolVariation(LDFlag.MEMBER_REFERRAL_FEATURE_ENABLED.key, false)
			measurementSystemSelectionEnabled =
				ldManager.identifiedBoolVariation(LDFlag.MEASUREMENT_SYSTEM_SELECTION_ENABLED.key, false)
			showAllyantLogo =
				ldManager.identifiedBoolVariation(LDFlag.SHOW_ALLYANT_LOGO.key, false)
			// Assigning a non-null value here releases the filterNotNull in the combine below.
			digitalKeyEnabled.value = ldManager.identifiedBoolVariation(LDFlag.DIGITAL_KEYS.key, false)
		}

		// avatar url is resolved once, when this class is initialized
		launch {
			// Only the URL of the request built by getUserAvatar is read here. Evolt tracking
			// starts after that URL has been set.
			avatarUrl = apiProvider.userClient().getUserAvatar().request().url.toString()
			evoltJob?.cancel()
			evoltJob = initEvolt()
		}

		launch {
			userService.userFlow.filterNotNull().onEach { user ->
				val invert = ldManager.identifiedBoolVariation(LDFlag.INVERT_FIRST_LAST_NAME_ORDER.key, false)
				userName = formatFullName(user.firstName, user.lastName, invert)
				accessType = user.membership?.preferredAccessType
        // This does nothing until the digital key flag has been read as true. A user that arrives
        // earlier does not trigger a refresh.
        refreshPasses()
			}.collect()
		}

		// clear the error message whenever the evolt dialog visibility changes
		snapshotFlow { showEvoltDialog }
			.onEach { errorMessage = "" }
			.launchIn(viewModelScope)

		// The combine first emits once both inputs have a value. For example, enabled=true,
		// feature available and pass inactive gives canAddPass=true and hasActivePass=false. With
		// enabled=false, both are false.
		combine(digitalKeyEnabled.filterNotNull(), passesState) { enabled, state ->
			canAddPass = enabled && state.isPassFeatureAvailable && !state.isPassActive
			hasActivePass = enabled && state.isPassFeatureAvailable && state.isPassActive
		}.launchIn(viewModelScope)

		// Each flag change re-reads the referral flag in a new coroutine, instead of using the
		// value the listener was given.
		val listener = FeatureFlagChangeListener {
			launch {
				memberReferralEnabled =
					ldManager.identifiedBoolVariation(
						LDFlag.MEMBER_REFERRAL_FEATURE_ENABLED.key,
						false
					)
			}
		}
		ldManager.registerListener(LDFlag.MEMBER_REFERRAL_FEATURE_ENABLED.key, listener)
		referralListener = listener
	}

	/**
	 * Returns the Job of the outer launch. The status collection itself runs in viewModelScope.
	 */
	private fun initEvolt() = launch {
		evoltService.statusFlow.onEach { evoltStatus ->
			evoltStateFlow.value = evoltStatus?.evoltState ?: EvoltState.UNKNOWN // update state of evolt lifecycle
			evoltConnected.value = evoltStatus != null && evoltStatus.evoltState.isConnected() // update a boolean flag for lightweight popup during the session
			bodyComposition.value = evoltStatus?.lastSession // update the state of body composition data
		}.launchIn(viewModelScope)
	}

  private suspend fun refreshPasses() {
    // The explicit == true is needed because null means the flag has not been answered yet. Both
    // null and false skip the refresh.
    if (digitalKeyEnabled.value == true) {
      passesManager.getPassState()
    }
  }

	override fun onError(e: Throwable) {
		snackbarEvents.update {
			it + ViewEvent.ShowSnackbarUnknownError
		}
	}

	/**
	 * Removes the event with the given eventId from the displayed events.
	 *
	 * @param eventId the unique identifier of the event to be removed
	 */
	fun dismissEvent(eventId: Long) {
		snackbarEvents.update {
			it.filter { event -> event.eventId != eventId }
		}
	}

	fun onDismissOpenDoorAnimation() {
		showDigitalKeyDialog = false
	}

	fun onAccessPassPopupDismiss() {
		passPopupType = null
	}

	fun onDeveloperDialogAction() {
		launch {
			coordinate(NavigationEvent.ApplicationLogs)
		}
	}

	// refreshes the passes, then shows an error popup, the digital key dialog or the add pass screen
	fun onDigitalKeyClick() {
		launch {
			busyState = State.BUSY
			// The finally block resets busyState even if the refresh throws. On a throw, the
			// checks below are skipped.
			try {
				refreshPasses()
			} finally {
				busyState = State.IDLE
			}
			// These checks use the current passesState value after the refresh. For example,
			// canGeneratePass=false with a null errorType shows the UNKNOWN popup and stops there.
			if (!passesState.value.memberPassState.canGeneratePass) {
				val errorType = passesState.value.memberPassState.errorType
				passPopupType = errorType?.let { AccessPopupMapper.toPopupType(it) } ?: PassCommonPopupType.UNKNOWN
				return@launch
			}
			// When generation is allowed, the dialog or the add pass screen is chosen by
			// showPreferredAccessType.
			if (passesState.value.showPreferredAccessType) {
				showDigitalKeyDialog = true
			} else {
				coordinate(NavigationEvent.AddPass)
			}
		}
	}

	fun onMeasurementSystemChanged(type: MeasureUnitsType?) {
		launch {
			// A null selection is ignored, so the stored system stays unchanged.
			if (type != null) {
				measurementSystemRepository.saveMeasurementSystem(type)
			}
		}
	}

	fun onSignOutClick() {
		launch {
			busyState = State.BUSY
			logoutManager.logout(false)
			busyState = State.IDLE
		}
	}

	override fun onCleared() {
		super.onCleared()
		// remove listeners
		referralListener?.let {
			// This uses the same flag key as the registration in init, so the listener is removed
			// from the entry it was added to.
			ldManager.unregisterListener(LDFlag.MEMBER_REFERRAL_FEATURE_ENABLED.key, it)
		}
		referralListener = null
	}

	/**
	 * These are the values passed to coordinate. Of them, only AddPass and ApplicationLogs are
	 * sent by this class.
	 */
	sealed class NavigationEvent : BaseViewModel.UiState {
		data object AddPass : NavigationEvent()
		data object Account : NavigationEvent()
		data object Legal : NavigationEvent()
		data object FindAGym : NavigationEvent()
		data object GymMembership : NavigationEvent()
		data object AccessTypePrompt : NavigationEvent()
		data object EditPlan : NavigationEvent()
		data object ApplicationLogs : NavigationEvent()
		data object NotificationSettings : NavigationEvent()
		/**
		 * This is a plain class rather than a data class, so two instances with the same fields
		 * are not equal.
		 */
		class AccessTypeNavigationEvent(
			val accessType: AccessType,
			val enabled: Boolean,
			val navFlow: NavFlow,
		) : NavigationEvent()

		data object EvoltConnection : NavigationEvent()
		data object BrireNo : NavigationEvent()
		data object MemberReferralProgram : NavigationEvent()
		data object Support : NavigationEvent()
		data object LoadBodyCompositions : NavigationEvent()
	}
}
