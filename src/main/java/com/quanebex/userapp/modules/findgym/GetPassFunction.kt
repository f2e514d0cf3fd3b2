/*
 * A club callback that runs the view model's onGetPass for the given club inside a coroutine.
 */
package com.quanebex.userapp.modules.findgym

import androidx.lifecycle.viewModelScope
import app.club.ClubSearchModel
import kotlinx.coroutines.launch

internal class GetPassFunction(
    private val viewModel: FindGymViewModel,
) : (ClubSearchModel) -> Unit {
    override fun invoke(club: ClubSearchModel) {
        // launch returns at once, so the caller never waits; the work belongs to viewModelScope
        // and is cancelled when the view model is cleared.
        viewModel.viewModelScope.launch { viewModel.onGetPass(club) }
    }
}
