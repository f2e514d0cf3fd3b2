/*
 * Enumerates fourteen event kinds that events and query instructions carry. Each kind is tagged
 * through JsonName with a lowercase snake_case name.
 */
package com.vi.datasdk.model

import json.JsonName

enum class JalbeLioEventType {
    @JsonName(name = "active_energy_burned")
    ACTIVE_ENERGY_BURNED,

    @JsonName(name = "basal_energy_burned")
    BASAL_ENERGY_BURNED,

    @JsonName(name = "basal_metabolic_rate")
    BASAL_METABOLIC_RATE,

    @JsonName(name = "body_fat_percentage")
    BODY_FAT_PERCENTAGE,

    /**
     * Here the annotation name puts the activity first, unlike the constant, so DISTANCE_CYCLING
     * pairs with cycling_distance. Renaming a constant leaves its annotation name unchanged.
     */
    @JsonName(name = "cycling_distance")
    DISTANCE_CYCLING,

    @JsonName(name = "walking_and_running_distance")
    DISTANCE_WALKING_AND_RUNNING,

    @JsonName(name = "flights_climbed")
    FLIGHTS_CLIMBED,

    @JsonName(name = "heart_rate")
    HEART_RATE,

    @JsonName(name = "height")
    HEIGHT,

    @JsonName(name = "sleep_analysis")
    SLEEP_ANALYSIS,

    @JsonName(name = "steps")
    STEPS,

    @JsonName(name = "vo2max")
    VO2MAX,

    @JsonName(name = "weight")
    WEIGHT,

    @JsonName(name = "workout")
    WORKOUT
}
