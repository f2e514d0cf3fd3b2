/*
 * Six content kinds, with UNKNOWN declared first as ordinal zero.
 */
package com.quanebex.userapp.modules.oblania.data

enum class AiContentType {
    UNKNOWN,
    WORKOUTS,
    REST_DAY,
    DELETED_WORKOUT,
    TASK,
    TRAINING_WORKOUT,
}
