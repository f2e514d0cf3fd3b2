/*
 * Backs a map screen for finding gyms by holding the Compose state it reads: clubs, search text
 * and predictions, the chosen place, location and membership flags, and a busy state. Two
 * collectors started in init keep this state in step with the user and club services. Camera moves
 * start a cancellable nearest-club search. The club list itself is refreshed by the club service's
 * flow, not by the search's return value. Pass requests, marker taps and place picks rewrite the
 * club list or the selected place. One-off screen actions are sent as Event values through
 * coordinate.
 */
package com.quanebex.userapp.modules.findgym

import android.content.Intent
import android.location.Location
import android.provider.Settings
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.maps.android.compose.CameraPositionState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.club.ClubSearchModel
import places.PlacePrediction
import app.view.predraw.PlacePredictionsCollector
import places.SelectedPlace
import com.quanebex.userapp.modules.api.ApiProvider
import com.quanebex.userapp.modules.api.apiservice.UserFormType
import com.quanebex.userapp.modules.api.apiservice.Units
import com.quanebex.userapp.modules.api.internal.retrofit.ResultUtils
import com.quanebex.userapp.modules.gymdetails.GymDetailsModel
import com.quanebex.userapp.shared.analytics.IAnalytics
import com.quanebex.userapp.shared.android.BaseViewModel
import com.quanebex.userapp.shared.data.GooglePlacesService
import com.quanebex.userapp.shared.data.SearchClubService
import com.quanebex.userapp.shared.data.UserService
import me.FormatUtils
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach

/**
 * The dispatcher runs the club search, the requested-pass call and the place lookup; every other
 * state write runs in viewModelScope.
 */
class FindGymViewModel(
    private val apiFactory: ApiProvider,
    private val userService: UserService,
    private val dispatcher: CoroutineDispatcher,
    private val placesService: GooglePlacesService,
    internal val analytics: IAnalytics,
    private val searchClubService: SearchClubService,
) : BaseViewModel<FindGymViewModel.Event>(null) {

    /**
     * Each event is sent once through coordinate: a details screen for one club, a request to open
     * app settings, or the tour notice after a pass request succeeds.
     */
    sealed class Event : BaseViewModel.UiState {
        class ShowGymDetails(val gymDetails: GymDetailsModel) : Event()
        data object OpenAppSettings : Event()
        data object TourUnavailable : Event()
    }

    val showLoading = mutableStateOf(false)
    val isSearchFocused = mutableStateOf(false)
    val passError = mutableStateOf(false)
    val state = mutableStateOf(State.IDLE)
    val clubs = mutableStateOf<List<ClubSearchModel>>(emptyList())

    /**
     * While this is null, camera searches send no current location and onLocationChanged leaves
     * the camera alone.
     */
    val userLocation = mutableStateOf<Location?>(null)
    val searchText = mutableStateOf("")
    @JvmField
    val predictions = mutableStateOf<List<PlacePrediction>>(emptyList())
    val selectedPlace = mutableStateOf<SelectedPlace?>(null)
    val selectedClubName = mutableStateOf<String?>(null)
    val hasMembership = mutableStateOf(false)
    val hasLocationPermission = mutableStateOf(false)
    val hasLocationServicesError = mutableStateOf(false)

    /**
     * Only the latest camera search is kept, so a new target cancels the search still running for
     * the old one.
     */
    private var cameraJob: Job? = null
    internal var searchJob: Job? = null

    init {
        viewModelScope.launch {
            // Refresh the user first when no membership is known yet
            var user = userService.userFlow.first()
            if (user?.membership == null) userService.refreshUser()
            userService.userFlow
                .filterNotNull()
                .onEach { user ->
                    hasMembership.value = user.membership != null
                    if (!hasMembership.value) {
                        // Each user emission without a membership overwrites selectedClubName with
                        // the number from the API, even when that number is null.
                        selectedClubName.value = getRequestedPassNumber()
                    }
                }
                .collect()
        }
        viewModelScope.launch {
            searchClubService.clubs.collect { clubs ->
                this@FindGymViewModel.clubs.value = clubs
                state.value = State.IDLE
                // An existing selection is kept. Only when it is null does the first club with a
                // requested pass fill it; for clubs [A, B (requested)] that is B's location
                // number.
                selectedClubName.value = selectedClubName.value
                    ?: clubs.firstOrNull { it.isPassRequested }?.locationNumber
            }
        }
    }

    /**
     * The API call runs on the dispatcher, and the result is unwrapped by ResultUtils.getOrNull
     * before afNumber is read null-safely.
     */
    private suspend fun getRequestedPassNumber(): String? {
        return ResultUtils.getOrNull(
            withContext(dispatcher) {
                apiFactory.userClient().getRequestedPass(UserFormType.N_DAY_PASS)
            }
        )?.afNumber
    }

    /**
     * With index -1 only the screen state changes. Otherwise the item at that index is copied with
     * the new isLoading flag into a fresh list, so Compose sees a new value.
     */
    private fun updateItemBusy(index: Int, isBusy: Boolean) {
        state.value = if (isBusy) State.BUSY_ITEM else State.IDLE
        if (index != -1) {
            val updated = getClubs().toMutableList()
            updated[index] = updated[index].copy(isLoading = isBusy)
            clubs.value = updated
        }
    }

    private fun getClubs() = clubs.value

    /**
     * Cancels the previous search and looks for clubs around the new camera target.
     */
    fun onCameraPositionChanged(target: LatLng) {
        cameraJob?.cancel()
        cameraJob = viewModelScope.launch {
            if (isActive) {
                withContext(dispatcher) {
                    state.value = State.BUSY
                    // Build a LatLng from userLocation for center
                    val center = userLocation.value?.let { LatLng(it.latitude, it.longitude) }
                    // The return value is ignored. The list shown comes from the clubs collector
                    // in init, which also sets state back to IDLE.
                    searchClubService.fetchNearestClubs(
                        currentLocation = center,
                        searchLocation = target,
                        passRequestedLocationNumber = selectedClubName.value,
                        selectedLocationNumber = getClubs().firstOrNull { it.isSelected }?.locationNumber,
                        radius = 15
                    )
                    state.value = State.IDLE
                }
            }
        }
    }

    fun openGymDetails(club: ClubSearchModel) {
        coordinate(
            Event.ShowGymDetails(
                GymDetailsModel(
                    isFullGym = false,
                    afNumber = club.locationNumber,
                    name = club.name,
                    phoneNumber = null,
                    email = null,
                    memberCountInGym = null,
                    differentiator = club.differentiator,
                    status = club.status,
                    latitude = club.coordinates.latitude,
                    longitude = club.coordinates.longitude,
                    address = club.address?.address,
                    address2 = club.address?.address2,
                    postCode = club.address?.postCode,
                    state = club.address?.stateProvince,
                    city = club.address?.city,
                    country = club.address?.country,
                    distanceToClubInMeters = club.distanceToClub?.let { distance ->
                        when (distance.units) {
                            // Miles are turned into metres at 1609.34 per mile; 2.5 miles gives
                            // 4023.35.
                            Units.MILES -> distance.value * FormatUtils.oneDecimalFormat.let { 1609.34 }
                            // Kilometres are multiplied by 1000, so 3 km gives 3000 metres.
                            Units.KILOMETERS -> distance.value * 1000
                        }
                    }
                )
            )
        )
    }

    fun setScreenState(state: State) { this.state.value = state }

    fun onGetPass(club: ClubSearchModel) {
        viewModelScope.launch {
            // indexOf matches on equality, so a club whose isLoading or isSelected flags differ
            // from the stored copy gives -1, and only the state becomes BUSY_ITEM.
            val idx = clubs.value.indexOf(club)
            updateItemBusy(idx, true)
            val user = userService.userFlow.value
            val result = searchClubService.getPassForClub(
                clubLocationNumber = club.locationNumber,
                firstName = user?.firstName,
                lastName = user?.lastName,
                email = user?.email,
            )
            if (result.isFailure) {
                passError.value = true
                // The club is found again by location number because the list may have been
                // replaced while the pass request was suspended.
                updateItemBusy(getClubs().indexOfFirst { it.locationNumber == club.locationNumber }, false)
                userService.refreshUser()
            } else {
                val current = getClubs().indexOfFirst { it.locationNumber == club.locationNumber }
                if (current != -1) {
                    val updated = clubs.value.toMutableList()
                    // The pass is marked requested on the local copy before the user refresh, so
                    // the item updates at once.
                    updated[current] = updated[current].copy(isPassRequested = true)
                    clubs.value = updated
                }
                updateItemBusy(current, false)
                userService.refreshUser()
                // The tour notice is sent only after a successful request; on failure passError
                // shows instead.
                coordinate(Event.TourUnavailable)
            }
        }
    }

    fun onMarkerTap(club: ClubSearchModel) {
        viewModelScope.launch {
            val current = getClubs().firstOrNull { it.isSelected }
            // Tapping the selected club clears every selection. Tapping any other club selects
            // exactly that one: with A selected, tapping B leaves only B selected.
            clubs.value = if (club.locationNumber == current?.locationNumber) {
                getClubs().map { it.copy(isSelected = false) }
            } else {
                getClubs().map { it.copy(isSelected = it.locationNumber == club.locationNumber) }
            }
        }
    }

    fun onSearchPredictionsSelected(prediction: PlacePrediction) {
        viewModelScope.launch {
            // Suggestions are cleared before the lookup, so the list closes even if no place comes
            // back.
            predictions.value = emptyList()
            val place = withContext(dispatcher) { placesService.fetchPlace(prediction.placeId) }
            if (place != null) {
                // When the lookup returns null, the previous selection stays. A null id or display
                // name becomes an empty string.
                selectedPlace.value = SelectedPlace(
                    latLng = place.location,
                    address = place.id ?: "",
                    locality = place.displayName ?: "",
                )
            }
        }
    }

    fun onSearchTextChanged(value: String, bias: LatLng) {
        viewModelScope.launch {
            // Each call launches a new collection into a PlacePredictionsCollector built with this
            // view model; collections started earlier are not cancelled here.
            if (isActive) placesService.autocompletePredictions(value, bias).collect(PlacePredictionsCollector<Any>(this@FindGymViewModel))
        }
    }

    /** Centres the map on the user once a location arrives. */
    suspend fun onLocationChanged(camera: CameraPositionState) {
        // The camera zooms to level 11 on the user, while onSelectedPlaceChanged keeps the current
        // zoom.
        userLocation.value?.let { camera.animate(CameraUpdateFactory.newLatLngZoom(LatLng(it.latitude, it.longitude), 11f)) }
    }

    /** Centres the map on the place picked from the search suggestions. */
    suspend fun onSelectedPlaceChanged(camera: CameraPositionState) {
        selectedPlace.value?.latLng?.let { camera.animate(CameraUpdateFactory.newLatLng(it)) }
    }

    /** Searches around the map centre once the camera has settled on a new place. */
    suspend fun observeCamera(camera: CameraPositionState) = reportSettledCameraTargets(this, camera)

    fun onQueryChange(value: String, camera: CameraPositionState) = SearchTextChangeHandler(this, camera)(value)

    /** Leaves the chosen place for the search field again. */
    fun onEditSearch() {
        selectedPlace.value = null
    }

    fun onPermissionsDenied() {
        hasLocationPermission.value = false
    }

    /**
     * App settings are opened by the screen through an event, while location services are opened
     * with the intent below, which the caller launches.
     */
    fun openSettings() = coordinate(Event.OpenAppSettings)

    /**
     * This is the system screen for turning location services on.
     */
    fun locationSettingsIntent() = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)

    fun dismissLocationServicesError() {
        hasLocationServicesError.value = false
    }

    fun dismissPassError() {
        passError.value = false
    }

    /**
     * BUSY covers a camera search, BUSY_ITEM covers one club's pass request, and the clubs
     * collector sets IDLE on every list update.
     */
    enum class State { IDLE, BUSY, BUSY_ITEM }
}
