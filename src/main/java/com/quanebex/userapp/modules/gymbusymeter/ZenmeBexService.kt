/*
 * Loads the user's home gym and the clubs near it, each with its busyness, and publishes them
 * through a state flow. refresh drives the sequence. It marks the state as loading, fetches the
 * home gym, and stores it. It then uses that gym's location number and coordinates to search for
 * nearby clubs. The fetch methods run on the injected dispatcher. Each club's busyness is looked
 * up through getClubBusyness, which turns any lookup failure into null.
 */
package com.quanebex.userapp.modules.gymbusymeter

import com.quanebex.userapp.modules.api.apiservice.Units
import com.quanebex.userapp.shared.data.ClubService
import com.quanebex.userapp.shared.data.GymBusyness
import com.quanebex.userapp.shared.data.SearchClubService
import com.google.android.gms.maps.model.LatLng
import app.zenmebex.ZenmeBexServiceData
import app.zenmebex.toGymInfo
import java.time.LocalDateTime
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import location.LocationProvider
import me.AddressLookup

class ZenmeBexService(
    private val clubService: ClubService,
    private val addressLookup: AddressLookup,
    private val searchClubService: SearchClubService,
    private val locationProvider: LocationProvider,
    private val dispatcher: CoroutineDispatcher
) {

    /**
     * Only this class writes the state; each change goes through update with copy, so other fields
     * survive every write.
     */
    private val _state = MutableStateFlow(ZenmeBexServiceData())
    val state = _state.asStateFlow()

    /**
     * Fetches the current user's home gym busyness.
     */
    suspend fun fetchHomeGym(currentDate: LocalDateTime?, withDifferentiator: Boolean) = withContext(dispatcher) {
        // Units is KILOMETERS when locationProvider.isMetric() is true, otherwise MILES.
        // selectedTime keeps only the time of currentDate, and a null date stays null. A failed
        // busyness lookup leaves gymBusyness null without failing the Result.
        clubService.getMyClub(withDifferentiator)
            .mapCatching { profile ->
                toGymInfo(
                    profile,
                    isHomeClub = true,
                    addressLookup = addressLookup,
                    units = Units.KILOMETERS.takeIf { locationProvider.isMetric() } ?: Units.MILES
                ).copy(isSelected = true, selectedTime = currentDate?.toLocalTime())
            }
            .mapCatching { gymInfo ->
                gymInfo?.let { async { it.copy(gymBusyness = getClubBusyness(it.afNumber)) }.await() }
            }
            .onFailure {
                ZenmeBexServiceThrowable.ClubBusynessThrowable(afNumber = "", throwable = it)
            }
    }.onFailure {
        ZenmeBexServiceThrowable.MyClubThrowable(it)
    }

    /**
     * Fetches the nearby clubs busyness.
     * - by filters radius
     * - by filters exclude club locationNumber
     */
    suspend fun fetchNearbyClubs(excludeClubLocationNumber: String, myPosition: LatLng?, mapSearchPosition: LatLng) = withContext(dispatcher) {
        // Every remaining club's busyness is requested concurrently in this scope, and awaitAll
        // keeps the search order. Clubs whose busyness is null are dropped. For example, five
        // results with one home club and one failed lookup give three clubs.
        searchClubService.fetchNearestClubs(myPosition, mapSearchPosition, null, null, 10)
            .mapCatching { gymResult ->
                gymResult.filter { club -> club.locationNumber != excludeClubLocationNumber }
                    .map {
                        async {
                            it.toGymInfo(getClubBusyness(afNumber = it.locationNumber))
                        }
                    }
                    .awaitAll()
                    .filter { it.gymBusyness != null }
            }
            .onFailure {
                ZenmeBexServiceThrowable.ClubBusynessThrowable(afNumber = "", throwable = it)
            }
    }

    /**
     * The home gym must come first, because its location number and coordinates feed the nearby
     * search.
     */
    suspend fun refresh(currentDate: LocalDateTime?, myPosition: LatLng?, mapSearchPosition: LatLng?) {
        // Loading stays set until the nearby clubs arrive, a step fails or there is nothing to load.
        _state.update { it.copy(status = LoadResult.Loading) }

        // A failure stores Failure and stops. A null home gym also stops, clearing the Loading
        // status.
        val homeGym = fetchHomeGym(
            currentDate = currentDate,
            withDifferentiator = true
        ).mapCatching { result ->
            _state.update { it.copy(homeGym = result) }
            // The home gym is stored before the nearby search, so observers see it even if that
            // search later fails.
            result
        }.onFailure { throwable ->
            _state.update { it.copy(status = LoadResult.Failure(throwable)) }
        }.getOrNull() ?: run {
            // The status is cleared only while it is still Loading, so a Failure written by the
            // onFailure above is kept.
            _state.update { if (it.status == LoadResult.Loading) it.copy(status = null) else it }
            return
        }

        // Without home gym coordinates the nearby search is skipped and the Loading status is cleared.
        val coordinates = homeGym.coordinates ?: run {
            _state.update { it.copy(status = null) }
            return
        }

        // When mapSearchPosition is null, the search centres on the home gym's coordinates.
        fetchNearbyClubs(
            excludeClubLocationNumber = homeGym.afNumber,
            myPosition = myPosition,
            mapSearchPosition = mapSearchPosition ?: LatLng(
                coordinates.latitude,
                coordinates.longitude
            )
        ).mapCatching { result ->
            _state.update { it.copy(nearestClubs = result, status = null) }
            // The list and the cleared status go out in one update, so no observer sees the new
            // clubs still marked as Loading.
            result
        }.onFailure { throwable ->
            _state.update { it.copy(status = LoadResult.Failure(ZenmeBexServiceThrowable.NearestClubThrowable(throwable))) }
        }
    }

    /**
     * Busyness is read with forceRefresh false. The result is null on failure, which the nearby
     * search treats as a reason to drop the club.
     */
    private suspend fun getClubBusyness(afNumber: String): GymBusyness? = clubService.getClubBusyness(
        clubId = afNumber,
        forceRefresh = false
    ).onFailure {
        ZenmeBexServiceThrowable.ClubBusynessThrowable(
            afNumber = afNumber,
            throwable = it
        )
    }.getOrNull()
}
