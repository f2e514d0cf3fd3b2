/*
 * Drives the gym busyness screen by reading a required "model" argument, asking busyService to
 * refresh for model.time and the current location, and turning the service's state into UiState.
 * In init, the service flow, cut to ten nearest clubs, is combined with locationServiceRequest;
 * each emission sets the busy status, posts a snackbar event on failure and attaches distances in
 * kilometers or miles. Clicks either edit the shared stateFlow or send a UserIntent through
 * coordinate.
 */
package com.quanebex.userapp.modules.gymbusymeter

import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.quanebex.userapp.modules.api.apiservice.Units
import com.quanebex.userapp.modules.gymbusymeter.base.BaseZenmeBexMeterViewModel
import com.quanebex.userapp.modules.gymdetails.GymDetailsModel
import com.quanebex.userapp.shared.analytics.IAnalytics
import com.quanebex.userapp.shared.android.BaseViewModel
import com.quanebex.userapp.shared.launchdarkly.LDManager
import dispatchers.AppDispatchers
import me.DistanceCalculator
import app.zenmebex.ZenmeBexServiceData
import java.io.Serializable
import java.time.DayOfWeek
import java.time.LocalTime
import app.zenmebex.GymInfo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import location.LocationProvider

class ZenmeBexMeterViewModel(
    manager: LDManager,
    private val analytics: IAnalytics,
    private val busyService: ZenmeBexService,
    private val unitsPreference: LocationProvider,
    savedStateHandle: SavedStateHandle,
    scope: AppDispatchers
) : BaseZenmeBexMeterViewModel() {
    /**
     * Both refresh launches run on this dispatcher instead of the viewModelScope default.
     */
    private val scope: CoroutineDispatcher = scope

    // Reads the required "model" navigation argument from the saved state
    private val model: ZenmeBexMeterModel = run {
        // Failing during construction means every later use of model.time can rely on a value.
        if (!savedStateHandle.contains("model")) {
            throw IllegalArgumentException("Required argument \"model\" is missing and does not have an android:defaultValue")
        }
        // Saved state can only hold Parcelable or Serializable values, so any other model type is
        // rejected before reading.
        if (!Parcelable::class.java.isAssignableFrom(ZenmeBexMeterModel::class.java) &&
            !Serializable::class.java.isAssignableFrom(ZenmeBexMeterModel::class.java)
        ) {
            throw UnsupportedOperationException(
                ZenmeBexMeterModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        // A key that is present but mapped to null is also rejected.
        savedStateHandle.get<ZenmeBexMeterModel>("model")
            ?: throw IllegalArgumentException("Argument \"model\" is marked as non-null but was passed a null value")
    }
    /**
     * The init collector and the click handlers all write here through update, and each copy
     * changes only its own fields.
     */
    private val stateFlow = MutableStateFlow(UiState())
    /**
     * BUSY only while the service status is Loading, IDLE otherwise.
     */
    enum class State {
        IDLE,
        BUSY
    }
    val uiState = stateFlow.asStateFlow()

    /**
     * Starting eagerly with an empty ZenmeBexServiceData gives busyState a value from construction
     * on, before any refresh finishes.
     */
    init {
        // Only the first ten nearest clubs are kept
        val busyState = busyService
            .state
            .map { it.copy(nearestClubs = it.nearestClubs.take(10)) }
            .stateIn(
                viewModelScope,
                SharingStarted.Eagerly,
                ZenmeBexServiceData()
            )

        // Re-runs on every emission of either flow, so a new location recomputes distances without
        // new service data. Status is first reset to IDLE: a Failure posts
        // ShowSnackbarUnknownError and stays IDLE, Loading switches to BUSY, and any other status
        // leaves IDLE.
        combine(busyState, locationServiceRequest) { zenmeBex, latLng ->
            updateState(State.IDLE)

            val error = zenmeBex.status as? LoadResult.Failure
            if (error != null) {
                stateFlow.update { it.copy(event = UiEvent.ShowSnackbarUnknownError) }
                updateState(State.IDLE)
            } else if(zenmeBex.status == LoadResult.Loading) {
                updateState(State.BUSY)
            }

            // With no homeGym, homeClub becomes null in the state.
            val homeClub = zenmeBex.homeGym?.let {
                // The unit is read on each emission, so a changed preference applies on the next
                // location or service update.
                val units = when (unitsPreference.isMetric()) {
                    true -> Units.KILOMETERS
                    else -> Units.MILES
                }
                val calculateDistance =
                    DistanceCalculator.computeDistance(latLng, it.coordinates, units)
                it.copy(distanceToClub = calculateDistance)
            }

            // Each of the at most ten clubs gets its own distance from the same location.
            val clubs = zenmeBex.nearestClubs.map {
                    val units = when (unitsPreference.isMetric()) {
                        true -> Units.KILOMETERS
                        else -> Units.MILES
                    }
                    val calculateDistance =
                        DistanceCalculator.computeDistance(latLng, it.coordinates, units)

                    it.copy(distanceToClub = calculateDistance)
                }

            // Only the club fields are replaced, so selectedDay, event and state keep their
            // values.
            stateFlow.update {
                it.copy(
                    homeClub = homeClub,
                    clubs = clubs
                )
            }
        }
            .launchIn(viewModelScope)

        // The first load starts as soon as the view model is built, using whatever location value
        // is current at that moment.
        viewModelScope.launch(scope) {
            busyService.refresh(model.time, locationServiceRequest.value, null)
        }
    }

    /**
     * Repeats the initial request with the current location, for example after a failure.
     */
    fun refresh() {
        viewModelScope.launch(scope) {
            busyService.refresh(model.time, locationServiceRequest.value, null)
        }
    }

    /** The map view of the busy meter is the find-gym map. */
    fun onMapViewClicked() = coordinate(UserIntent.OpenMap())

    fun onDayClicked(day: DayOfWeek) = stateFlow.update { it.copy(selectedDay = day) }

    /**
     * Clubs are matched by name, so the home club and a list entry with the same name both get the
     * time.
     */
    fun onBarClicked(name: String, time: LocalTime) = stateFlow.update { state ->
        state.copy(
            homeClub = state.homeClub?.let { if (it.name == name) it.copy(selectedTime = time) else it },
            clubs = state.clubs.map { if (it.name == name) it.copy(selectedTime = time) else it }
        )
    }

    /**
     * The home club is searched first, so it wins on a duplicate name; an unknown name does
     * nothing.
     */
    fun onGymClicked(name: String) {
        val state = stateFlow.value
        val club = (listOfNotNull(state.homeClub) + state.clubs).firstOrNull { it.name == name } ?: return
        coordinate(UserIntent.SelectClub(club.toGymDetailsModel()))
    }

    private fun updateState(state: State) {
        stateFlow.update {
            it.copy(state = state)
        }
    }

    /**
     * Sent through coordinate for navigation.
     */
    sealed class UserIntent: BaseViewModel.UiState {
        class SelectClub(val club: GymDetailsModel): UserIntent()
        class OpenMap: UserIntent()
    }

    /**
     * Stored in UiState.event.
     */
    sealed class UiEvent {
        data object ShowSnackbarUnknownError: UiEvent() {
            override fun toString(): String = "ShowSnackbarUnknownError"
        }
    }
}

/**
 * Fields that GymInfo does not carry are set to null, and isFullGym is always false.
 */
internal fun GymInfo.toGymDetailsModel() = GymDetailsModel(
    isMyGym = isHomeClub,
    isFullGym = false,
    afNumber = afNumber,
    name = name,
    phoneNumber = null,
    email = null,
    memberCountInGym = null,
    status = status,
    latitude = coordinates?.latitude,
    longitude = coordinates?.longitude,
    address = address?.address,
    address2 = address?.address2,
    city = address?.city,
    postCode = address?.postCode,
    state = address?.stateProvince,
    country = address?.country,
    differentiator = differentiator,
    gymBusyness = gymBusyness
)
