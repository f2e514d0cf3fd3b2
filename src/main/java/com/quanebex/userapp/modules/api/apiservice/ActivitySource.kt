/*
 * Origins of an activity; Moshi uses the annotated names in JSON, so the Kotlin constants can be
 * renamed without changing the JSON.
 */
package com.quanebex.userapp.modules.api.apiservice

import com.squareup.moshi.Json

enum class ActivitySource {
    @Json(name = "FitnessPlus")
    FITNESS_PLUS,
    @Json(name = "SmartWorkout")
    SMART_WORKOUT,
    @Json(name = "CoachWorkout")
    COACH_WORKOUT,
    @Json(name = "GymVisit")
    GYM_VISIT,
    @Json(name = "Appointment")
    APPOINTMENT,
    @Json(name = "Generic")
    GENERIC
}
