/*
 * Lists training workout categories: Base, Burn and Build, group and personal training formats,
 * and individual workouts, each bound to its serialized name by @JsonName.
 */
package com.quanebex.userapp.modules.api.apiservice

import json.JsonName

enum class AiTrainingWorkoutCategoryResource {
    @JsonName("Base")
    BASE,
    @JsonName("Burn")
    BURN,
    @JsonName("Build")
    BUILD,
    @JsonName("SmallGroupTraining")
    SMALL_GROUP_TRAINING,
    @JsonName("PersonalTraining")
    PERSONAL_TRAINING,
    @JsonName("GroupWarmup")
    GROUP_WARMUP,
    @JsonName("Individual")
    INDIVIDUAL,
    @JsonName("IndividualGenerated")
    INDIVIDUAL_GENERATED
}
