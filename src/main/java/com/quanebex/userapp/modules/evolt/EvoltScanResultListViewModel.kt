/*
 * Loads the user's body composition scans and club details for a list screen, and turns taps into
 * navigation events. The init block runs both loads in parallel and then sets state.
 * getBodyCompositions keeps the fetched page and groups it by year, and getClub fills the club
 * name and phone. The loadFailed and noResults flags raise a popup that onPopupClose clears.
 */
package com.quanebex.userapp.modules.evolt

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.quanebex.userapp.modules.api.apiservice.BodyComposition
import com.quanebex.userapp.modules.api.apiservice.BodyCompositionResource
import com.quanebex.userapp.shared.android.BaseViewModel
import com.quanebex.userapp.shared.data.ClubService
import com.quanebex.userapp.shared.data.EvoltService
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

class EvoltScanResultListViewModel(
    private val clubService: ClubService,
    private val evoltService: EvoltService
) : BaseViewModel<EvoltScanResultListViewModel.ViewEvent>(null) {

    enum class State {
        BUSY,
        IDLE,
        NO_RESULTS
    }

    sealed class ViewEvent : BaseViewModel.UiState {
        data class ScanResult(val bodyCompositionResource: BodyCompositionResource) : ViewEvent()
        data class CallClub(val phoneNumber: String) : ViewEvent()
    }

    /**
     * Holds the last non-empty page fetched. It stays an empty list when the fetch fails or
     * returns nothing, so the init block then reports NO_RESULTS.
     */
    internal var bodyCompositionResource: BodyCompositionResource = BodyCompositionResource(emptyList())


    val state = mutableStateOf(State.IDLE)

    val bodyCompositionsByYear = mutableStateOf<Map<String, List<BodyComposition>>>(mapOf())

    val clubName = mutableStateOf<String?>("")

    val clubPhoneNumber = mutableStateOf("")

    val noResults = mutableStateOf(false)

    val loadFailed = mutableStateOf(false)

    init {
        viewModelScope.launch {
            try {
                state.value = State.BUSY

                // Both fetches run concurrently, and awaitAll waits for each before the finally
                // block runs.
                listOf(
                    async { getBodyCompositions() },
                    async { getClub() }
                ).awaitAll()
            } finally {
                // This runs even when a fetch throws, so state never stays BUSY.
                state.value = if (bodyCompositionResource.bodyCompositions.isEmpty()) {
                    State.NO_RESULTS
                } else {
                    State.IDLE
                }
            }
        }
    }

    internal suspend fun getBodyCompositions() {
        // Only the first page of up to 25 scans is requested, so the list and its grouping never
        // hold more than that.
        val bodyCompositionResource = evoltService.getBodyCompositions(page = 1, perPage = 25)

        // A null resource counts as a failed load, while an empty one sets noResults instead.
        if (bodyCompositionResource == null) {
            loadFailed.value = true
            return
        }
        if (bodyCompositionResource.bodyCompositions.isEmpty()) {
            noResults.value = true
            return
        }
        this@EvoltScanResultListViewModel.bodyCompositionResource = bodyCompositionResource
        // Group the scans by the year they were taken in
        val map = mutableMapOf<String, List<BodyComposition>>()
        this@EvoltScanResultListViewModel.bodyCompositionResource.bodyCompositions.forEach {
            val year = it.createdDateTime.year
            // Each scan is prepended to its year's list, so order within a year is the reverse of
            // the fetch: scans A then B, both from 2023, give "2023" -> [B, A].
            map[year.toString()] = listOf(it) + map.getOrDefault(year.toString(), listOf())
        }
        bodyCompositionsByYear.value = map
    }

    /** Either button closes the popup; its main button dials the club. */
    fun onPopupClose(call: Boolean) {
        loadFailed.value = false
        // Clearing both flags closes the popup whichever flag raised it.
        noResults.value = false
        if (call) coordinate(ViewEvent.CallClub(clubPhoneNumber.value))
    }

    /** Opens the results of the chosen scan: it comes last, after the earlier scans its chart shows, oldest first. */
    fun onBodyCompSelected(bodyComp: BodyComposition) = coordinate(
        ViewEvent.ScanResult(BodyCompositionResource(bodyCompositionResource.bodyCompositions
            .filter { it.createdDateTime <= bodyComp.createdDateTime }.sortedBy { it.createdDateTime }))
    )

    internal suspend fun getClub() {
        // A failed club lookup leaves the name and phone at their defaults, and a missing phone
        // number becomes an empty string.
        val clubDetails = clubService.getMyClub(forceRefresh = false).getOrNull() ?: return
        clubPhoneNumber.value = clubDetails.phoneNumber ?: ""
        clubName.value = clubDetails.name
    }
}
