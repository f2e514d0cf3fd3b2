/*
 * Names the questionnaire steps as plain constants with no labels and no Option implementation.
 * Their ordinal values follow the declaration order below.
 */
package com.quanebex.userapp.modules.onboarding.presentation.components

enum class HealthQuestion {
    HEALTH_WARMUP,
    BIRTHDAY,
    IDENTITY,
    HEIGHT,
    WEIGHT,
    FITNESS_WARMUP,
    GENERAL_FITNESS,
    STRENGTH_LEVEL,
    STRENGTH_EXPERIENCE,
    CARDIO_LEVEL,
    PAIN_INJURIES,
    PLAN_WARMUP,
    FITNESS_GOALS,
    PRIMARY_FITNESS_GOALS,
    WEIGHT_GOAL,
    WEEKLY_FREQUENCY,
    WORKOUT_DURATION,
    WORKOUT_LOCATION,
    EQUIPMENTS,
    HEALTH_PRIMER,
    PLAN_NAME,
    REMINDERS,
    READY,
}
