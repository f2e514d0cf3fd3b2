/*
 * Declares a no-op callback that takes a ClubSearchModel and does nothing.
 */
package com.quanebex.userapp.modules.findgym

import app.club.ClubSearchModel

val FindGym17 : (ClubSearchModel) -> Unit = {}
