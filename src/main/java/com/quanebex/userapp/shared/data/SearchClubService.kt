/*
 * Searches for clubs around a map location and records a pass request for one club, publishing
 * each resulting club list through a shared flow that replays the latest list to new collectors.
 * fetchNearestClubs asks the club API, filters and reshapes the results, sorts them by distance,
 * then emits and returns the list. getPassForClub sends the prospect request and, on success,
 * re-emits the cached list with the pass-requested flag moved to that club. Both run on the
 * injected dispatcher, and the init block watches the subscriber count to clear the replay cache
 * when it reads zero.
 */
package com.quanebex.userapp.shared.data

import app.club.ClubSearchModel
import com.quanebex.userapp.modules.api.ApiProvider
import com.quanebex.userapp.modules.api.apiservice.ProspectRequestResource
import com.quanebex.userapp.modules.api.apiservice.UnitSystem
import com.quanebex.userapp.modules.api.internal.retrofit.ApiResult
import com.quanebex.userapp.modules.api.internal.retrofit.getOrNull
import com.quanebex.userapp.shared.launchdarkly.LDFlag
import com.quanebex.userapp.shared.launchdarkly.LDManager
import com.google.android.gms.maps.model.LatLng
import me.AddressLookup
import me.DistanceCalculator
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import location.LocationProvider
import logging.AppLogger
import util.toWholeNumber

/** Business logic for club search/pass request. Owns the clubs [SharedFlow]. */
class SearchClubService(
    private val apiClient: ApiProvider,
    private val locationProvider: LocationProvider,
    private val ldManager: LDManager,
    private val addressLookup: AddressLookup,
    private val dispatcher: CoroutineDispatcher
) {

    /**
     * Replay of one keeps only the latest list, which getPassForClub reads back through
     * replayCache.
     */
    private val mutableClubs = MutableSharedFlow<List<ClubSearchModel>>(replay = 1)
    val clubs = mutableClubs.asSharedFlow()

    init {
        // Drop the cached clubs once nobody is collecting them any more.
        CoroutineScope(dispatcher).launch {
            mutableClubs.subscriptionCount
                .distinctUntilChanged { old, new -> old != new }
                .collectLatest { if (it == 0) mutableClubs.resetReplayCache() }
        }
    }

    /**
     * Uses the same isMetric check as calculateRadius, so the unit sent and the radius value
     * agree.
     */
    private suspend fun calculateUnitSystem(): UnitSystem =
        if (locationProvider.isMetric()) UnitSystem.METRIC else UnitSystem.IMPERIAL

    /** Converts a radius given in miles to kilometers when metric units are used. */
    private suspend fun calculateRadius(radius: Int): Int = withContext(dispatcher) {
        // For example, a radius of 10 becomes 10 * 1609.34 * 0.001 = 16.0934 before toWholeNumber.
        if (locationProvider.isMetric()) {
            (radius * 1609.34 * 0.001).toWholeNumber()
        } else {
            radius
        }
    }

    /**
     * The radius argument is in miles. The two location numbers only set the isSelected and
     * isPassRequested flags on matching clubs. Only the first page of up to 50 clubs is requested.
     */
    suspend fun fetchNearestClubs(
        currentLocation: LatLng?,
        searchLocation: LatLng,
        passRequestedLocationNumber: String?,
        selectedLocationNumber: String?,
        radius: Int
    ): Result<List<ClubSearchModel>> = withContext(dispatcher) {
        // Decides below whether clubs marked shouldBeExcludedFromMaps stay in the list.
        val showTestClubs = ldManager.identifiedBoolVariation(LDFlag.GYM_MAP_SHOW_TEST_CLUBS.key, false)
        when (
            val result = apiClient.clubApiService().searchClubsByLocation(
                latitude = searchLocation.latitude,
                longitude = searchLocation.longitude,
                unitSystem = calculateUnitSystem(),
                radius = calculateRadius(radius),
                page = 1,
                pageSize = 50
            )
        ) {
            is ApiResult.Success<*> -> {
                // Clubs without coordinates are dropped here, which keeps the coordinates!! below
                // from throwing. Flagged clubs are removed unless showTestClubs is on.
                val clubsResult = result.getOrNull()?.filter { it.coordinates != null }
                    ?.filter { !(it.shouldBeExcludedFromMaps && !showTestClubs) }
                    ?.map {
                        val country = it.address?.country
                        var differentiator = it.differentiator
                        var name = it.name
                        val upperCaseCountry = country?.uppercase()
                        // Japanese clubs show the differentiator alone, elsewhere it is appended to the name.
                        when {
                            // For a Japanese club, an empty or null differentiator falls back to
                            // the name.
                            upperCaseCountry == "JP" || upperCaseCountry == "JPN" ->
                                differentiator = differentiator?.ifEmpty { null } ?: name
                            else -> {
                                // For example, name "Downtown" with differentiator "East" gives
                                // the display name "Downtown (East)". With no differentiator, the
                                // display name is the plain name.
                                if (!differentiator.isNullOrEmpty()) name = "$name ($differentiator)"
                                differentiator = name
                            }
                        }
                        // Passes currentLocation on as given, even when it is null.
                        val distance = DistanceCalculator.computeDistance(
                            currentLocation,
                            it.coordinates,
                            it.distance?.units
                        )
                        // Builds the formatted address from the raw address resource.
                        val fullAddress = addressLookup.fromResource(it.address).format()
                        // Logs the country once for each club that is mapped.
                        AppLogger.info("FIND_GYM_COUNTRY: ${it.address?.country}")
                        // The raw name and differentiator are kept alongside displayName. Clubs
                        // with a null distanceToClub sort first, because sortedBy orders null keys
                        // before other values.
                        ClubSearchModel(
                            locationNumber = it.locationNumber,
                            displayName = differentiator,
                            name = it.name,
                            differentiator = it.differentiator,
                            status = it.status?.id,
                            coordinates = it.coordinates!!,
                            address = it.address,
                            fullAddress = fullAddress,
                            distance = it.distance,
                            distanceToClub = distance,
                            isSelected = selectedLocationNumber == it.locationNumber,
                            isLoading = false,
                            isPassRequested = passRequestedLocationNumber == it.locationNumber
                        )
                    }?.sortedBy { it.distanceToClub?.value } ?: emptyList()
                // Also publishes an empty list when the success result has no body.
                mutableClubs.tryEmit(clubsResult)
                Result.success(clubsResult)
            }
            else -> Result.failure(
                Throwable((result as? ApiResult.Failure<*>)?.error)
            )
        }
    }

    suspend fun getPassForClub(
        clubLocationNumber: String,
        firstName: String?,
        lastName: String?,
        email: String?
    ): Result<String> = withContext(dispatcher) {
        // Null names and email are sent as empty strings. Only the HttpResponse success maps to
        // success; every other result becomes a failure.
        when (
            val result = apiClient.schedulingApi().prospectRequest(
                afNumber = clubLocationNumber,
                prospectRequestResource = ProspectRequestResource(
                    firstName = firstName?.trim() ?: "",
                    lastName = lastName?.trim() ?: "",
                    email = email?.trim() ?: ""
                )
            )
        ) {
            is ApiResult.Success.HttpResponse -> {
                // This returns the replayed list when one is cached; after the cache has been
                // reset it uses an empty list.
                val currentClubList = mutableClubs.replayCache.firstOrNull() ?: emptyList()
                // Keeps the current selection so the copy below leaves isSelected on the same
                // club.
                val selectedClubLocationNumber = currentClubList
                    .firstOrNull { it.isSelected }?.locationNumber

                // For example, requesting a pass for club B sets isPassRequested on B and clears
                // it on a club A that had it before.
                val updatedClubs = currentClubList.map { club ->
                    club.copy(
                        isSelected = club.locationNumber == selectedClubLocationNumber,
                        isPassRequested = clubLocationNumber == club.locationNumber,
                    )
                }
                // When the replay cache was empty, an empty list is emitted. The success value is
                // the requested location number.
                mutableClubs.tryEmit(updatedClubs)
                Result.success(clubLocationNumber)
            }
            else -> Result.failure(
                Throwable((result as? ApiResult.Failure<*>)?.error)
            )
        }
    }
}
