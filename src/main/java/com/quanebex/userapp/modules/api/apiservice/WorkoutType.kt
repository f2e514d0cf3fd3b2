/*
 * Workout categories, which Moshi reads and writes as Cardio, Strength and Recovery.
 */
package com.quanebex.userapp.modules.api.apiservice

import com.squareup.moshi.Json

enum class WorkoutType {
    @Json(name = "Cardio")
    CARDIO,

    @Json(name = "Strength")
    STRENGTH,

    @Json(name = "Recovery")
    RECOVERY
}
