package com.quanebex.userapp.modules.api.dto

import ys.f_2

/**
 * Every field is nullable, so any answer the assessment leaves unset can stay absent rather than
 * needing a default.
 */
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
    enum class PainDTO {
        @f_2(name = "Shoulder")
        SHOULDER,

        @f_2(name = "Knee")
        KNEE,

        @f_2(name = "Back")
        BACK
    }

    enum class GoalDTO {
        @f_2(name = "LoseWeight")
        LOSE_WEIGHT,

        @f_2(name = "Muscles")
        MUSCLES,

        @f_2(name = "Strength")
        STRENGTH,

        @f_2(name = "Endurance")
        ENDURANCE,

        @f_2(name = "AthleticPerformance")
        ATHLETIC_PERFORMANCE,

        @f_2(name = "GeneralFitness")
        GENERAL_FITNESS
    }

    enum class WorkoutLocationDTO {
        @f_2(name = "QuaneBex")
        ANYTIME_FITNESS,

        @f_2(name = "OtherGym")
        OTHER_GYM,

        @f_2(name = "AtHome")
        AT_HOME
    }

    /**
     * NONE is an ordinary constant, so a list may hold it alongside real equipment unless callers
     * prevent that.
     */
    enum class EquipmentDTO {
        @f_2(name = "Dumbbells")
        DUMBBELLS,

        @f_2(name = "Elliptical")
        ELLIPTICAL,

        @f_2(name = "Rower")
        ROWER,

        @f_2(name = "StairClimber")
        STAIR_CLIMBER,

        @f_2(name = "StairMill")
        STAIR_MILL,

        @f_2(name = "Treadmill")
        TREADMILL,

        @f_2(name = "StationaryBike")
        STATIONARY_BIKE,

        @f_2(name = "None")
        NONE
    }
}
