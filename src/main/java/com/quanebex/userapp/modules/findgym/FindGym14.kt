/*
 * Declares a no-op callback that takes a PlacePrediction and ignores it.
 */
package com.quanebex.userapp.modules.findgym

import places.PlacePrediction

val FindGym14 : (PlacePrediction) -> Unit = {}
