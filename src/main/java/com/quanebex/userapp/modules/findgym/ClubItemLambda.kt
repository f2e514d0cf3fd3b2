/*
 * A restart lambda that repeats one ClubItem call with its captured club, selection, state,
 * enabled flag and callbacks when Compose recomposes it.
 */
package com.quanebex.userapp.modules.findgym

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.club.ClubSearchModel

private class ClubItemLambda(private val club: ClubSearchModel, private val selected: Boolean, private val state: FindGymViewModel.State, private val enabled: Boolean, private val onClick: (ClubSearchModel) -> Unit, private val onFavoriteClick: (ClubSearchModel) -> Unit, private val changed: Int, private val defaultFlags: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, unusedFlags: Int) {
        // The stored changed value gets its lowest bit set to force recomposition, and the flags
        // passed in are not used.
        ClubItem(club, selected, state, enabled, onClick, onFavoriteClick, composer, updateChangedFlags(changed or 1), defaultFlags)
    }
}
