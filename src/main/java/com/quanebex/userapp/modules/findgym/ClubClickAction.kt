/*
 * Binds one club to a click callback, so invoking it reports that club.
 */
package com.quanebex.userapp.modules.findgym

import app.club.ClubSearchModel

private class ClubClickAction(private val onClick: (ClubSearchModel) -> Unit, private val club: ClubSearchModel) : () -> Unit {
    override fun invoke() = onClick(club)
}
