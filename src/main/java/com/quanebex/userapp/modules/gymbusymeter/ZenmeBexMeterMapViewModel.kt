/*
 * Holds the gym busy-meter map screen state in one MutableStateFlow that every path writes through
 * update. One pipeline combines the service's club data with the inherited locationServiceRequest
 * flow and stores copies of the home gym and nearest clubs with distances filled in. A second
 * pipeline watches userLocation, waits for it to settle, then asks the service to refresh while
 * toggling isLoading. Click handlers change the selected day or a gym's selected time, or emit a
 * details event for a gym.
 */
package com.quanebex.userapp.modules.gymbusymeter

import androidx.lifecycle.viewModelScope
import dispatchers.AppDispatchers
import com.quanebex.userapp.modules.api.apiservice.Units
import com.quanebex.userapp.modules.gymbusymeter.base.BaseZenmeBexMeterViewModel
import com.quanebex.userapp.modules.gymdetails.GymDetailsModel
import com.quanebex.userapp.shared.android.BaseViewModel
import com.quanebex.userapp.shared.launchdarkly.LDManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import app.zenmebex.ZenmeBexServiceData
import app.zenmebex.MapUiState
import me.DistanceCalculator
import location.LocationProvider
import java.time.DayOfWeek
import java.time.LocalTime

class ZenmeBexMeterMapViewModel(
    private val service: ZenmeBexService,
    ldManager: LDManager,
    locationProvider: LocationProvider,
    appDispatchers: AppDispatchers
) : BaseZenmeBexMeterViewModel() {

    sealed class Event : BaseViewModel.UiState {

        class GymDetailsSelected(
            val gymDetails: GymDetailsModel
        ) : Event()
    }

    /**
     * This flow is public and mutable, and uiState is a read-only view of it, so writes here reach
     * both.
     */
    val state = MutableStateFlow(MapUiState())
    val uiState = state.asStateFlow()

    init {
        // Starts from an empty ZenmeBexServiceData so combine has a first value before any fetch
        // completes.
        val nearestClubFlow =
            service.state.stateIn(viewModelScope, SharingStarted.Eagerly, ZenmeBexServiceData())

        // Recompute gym distances whenever the club data or the user's location changes
        combine(
            nearestClubFlow,
            locationServiceRequest
        ) { zenmeBexServiceData, location ->
            val homeGym = zenmeBexServiceData.homeGym?.let { homeGym ->
                homeGym.copy(
                    distance = DistanceCalculator.computeDistance(
                        location,
                        homeGym.coordinates,
                        if (locationProvider.isMetric()) Units.KILOMETERS else Units.MILES
                    )
                )
            }

            // Units are chosen from isMetric again on every emission, so a change in its answer
            // takes effect on the next club or location emission.
            val nearestClubs = zenmeBexServiceData.nearestClubs.map {
                it.copy(
                    distance = DistanceCalculator.computeDistance(
                        location,
                        it.coordinates,
                        if (locationProvider.isMetric()) Units.KILOMETERS else Units.MILES
                    )
                )
            }

            // The list is replaced as a whole, so a selectedTime set by onBarClicked lasts only
            // until the next club or location emission.
            state.update { current ->
                current.copy(
                    nearestGymList = nearestClubs,
                    homeGym = homeGym
                )
            }

        }.launchIn(viewModelScope)

        // The isLoading updates below re-emit uiState, and keying on userLocation stops them from
        // triggering refresh again. Debounce keeps only the last change in a burst: moves at 0 ms
        // and 300 ms cause one refresh near 800 ms.
        uiState.distinctUntilChangedBy { it.userLocation }
            .debounce(500L)
            .onEach {
                // isLoading is set before the fetch so the UI shows loading while it runs; it is
                // cleared once the refresh call returns.
                state.update { current ->
                    current.copy(
                        isLoading = true
                    )
                }

                service.refresh(
                    null,
                    it.userLocation,
                    it.searchLocation,
                )

                state.update { current ->
                    current.copy(
                        isLoading = false
                    )
                }
            }
            .flowOn(appDispatchers)
            .launchIn(viewModelScope)

    }

    fun onDayClicked(day: DayOfWeek) = state.update { it.copy(selectedDay = day) }

    /**
     * Every gym whose afNumber matches gets the time, and the others are kept unchanged.
     */
    fun onBarClicked(afNumber: String, time: LocalTime) = state.update { state ->
        state.copy(nearestGymList = state.nearestGymList.map { if (it.afNumber == afNumber) it.copy(selectedTime = time) else it })
    }

    fun onGymClicked(afNumber: String) {
        // An afNumber that is not in the list returns without emitting an event.
        val gym = state.value.nearestGymList.firstOrNull { it.afNumber == afNumber } ?: return
        coordinate(Event.GymDetailsSelected(gym.toGymDetailsModel()))
    }
}
