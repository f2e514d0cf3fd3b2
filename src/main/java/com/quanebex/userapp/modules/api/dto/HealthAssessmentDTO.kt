/*
 * Carries a health assessment to and from JSON through Moshi. Every property is nullable, so any
 * answer can be null. The nested enums fix the exact strings that each choice or list element
 * accepts.
 */
package com.quanebex.userapp.modules.api.dto

import com.squareup.moshi.Json

data class HealthAssessmentDTO(
    val fitnessLevel: Float?,
    val overallStrength: Float?,
    val weightLiftingExperience: Float?,
    val cardioLevel: Float?,
    val painOrInjuries: List<PainDTO>?,
    val customPainOrInjuries: List<String>?,
    val goals: List<GoalDTO>?,
    val primaryGoal: GoalDTO?,
    val goalWeight: Double?,
    val workoutPerWeek: Int?,
    val timePerWorkout: Int?,
    val workoutLocations: List<WorkoutLocationDTO>?,
    val equipment: List<EquipmentDTO>?,
    val planName: String?
) {
    /**
     * Wire names are PascalCase. With Moshi's standard enum adapter, a JSON string that matches
     * none of them throws an error instead of becoming null.
     */
    enum class PainDTO {
        @Json(name = "Shoulder")
        SHOULDER,

        @Json(name = "Knee")
        KNEE,

        @Json(name = "Back")
        BACK
    }

    /**
     * primaryGoal uses the same constants as goals, but nothing here requires it to appear in that
     * list.
     */
    enum class GoalDTO {
        @Json(name = "LoseWeight")
        LOSE_WEIGHT,

        @Json(name = "Muscles")
        MUSCLES,

        @Json(name = "Strength")
        STRENGTH,

        @Json(name = "Endurance")
        ENDURANCE,

        @Json(name = "AthleticPerformance")
        ATHLETIC_PERFORMANCE,

        @Json(name = "GeneralFitness")
        GENERAL_FITNESS
    }

    enum class WorkoutLocationDTO {
        @Json(name = "QuaneBex")
        ANYTIME_FITNESS,

        @Json(name = "OtherGym")
        OTHER_GYM,

        @Json(name = "AtHome")
        AT_HOME
    }

    enum class EquipmentDTO {
        @Json(name = "Dumbbells")
        DUMBBELLS,

        @Json(name = "Elliptical")
        ELLIPTICAL,

        @Json(name = "Rower")
        ROWER,

        @Json(name = "StairClimber")
        STAIR_CLIMBER,

        @Json(name = "StairMill")
        STAIR_MILL,

        @Json(name = "Treadmill")
        TREADMILL,

        @Json(name = "StationaryBike")
        STATIONARY_BIKE,

        /**
         * NONE is an ordinary constant serialized as "None". It is distinct from a null equipment
         * list.
         */
        @Json(name = "None")
        NONE
    }
}
