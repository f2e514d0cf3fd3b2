/*
 * Workout categories, which AiTrainingWorkout writes to parcels by constant name.
 */
package com.quanebex.userapp.modules.oblania.data

enum class AiTrainingWorkoutCategory {
    
    BASE,
    BURN,
    BUILD,
    SMALL_GROUP_TRAINING,
    PERSONAL_TRAINING,
    GROUP_WARMUP,
    INDIVIDUAL,
    INDIVIDUAL_GENERATED
    
}
