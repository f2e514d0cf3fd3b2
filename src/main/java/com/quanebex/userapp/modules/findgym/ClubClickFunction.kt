/*
 * Lets a club list or map pass this object as its click callback, so that each clicked club is
 * sent to the view model's openGymDetails.
 */
package com.quanebex.userapp.modules.findgym

import app.club.ClubSearchModel

internal class ClubClickFunction(
    private val viewModel: FindGymViewModel,
) : (ClubSearchModel) -> Unit {
    override fun invoke(club: ClubSearchModel) {
        viewModel.openGymDetails(club)
    }
}
