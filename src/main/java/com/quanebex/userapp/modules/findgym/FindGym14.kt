package com.quanebex.userapp.modules.findgym

/**
 * No-op prediction callback; the passed prediction is ignored entirely.
 */
val FindGym14 : (SearchPredictionModel) -> Unit = {}
