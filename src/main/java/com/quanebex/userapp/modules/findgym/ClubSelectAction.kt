/*
 * Binds one club to a selection callback; invoking it calls onClick with that club.
 */
package com.quanebex.userapp.modules.findgym

import app.club.ClubSearchModel

private class ClubSelectAction(private val onClick: (ClubSearchModel) -> Unit, private val club: ClubSearchModel) : () -> Unit {
    override fun invoke() = onClick(club)
}
