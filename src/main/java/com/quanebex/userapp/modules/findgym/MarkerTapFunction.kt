/*
 * Handles a tap on a map marker: it launches the view model's onMarkerTap for the club and then
 * opens that club's details.
 */
package com.quanebex.userapp.modules.findgym

import androidx.lifecycle.viewModelScope
import app.club.ClubSearchModel
import kotlinx.coroutines.launch

internal class MarkerTapFunction(
    private val viewModel: FindGymViewModel,
) : (ClubSearchModel) -> Unit {
    override fun invoke(club: ClubSearchModel) {
        viewModel.viewModelScope.launch { viewModel.onMarkerTap(club) }
        // This runs as soon as launch returns and does not wait for onMarkerTap to finish, so the
        // details can open before that work is done.
        viewModel.openGymDetails(club)
    }
}
