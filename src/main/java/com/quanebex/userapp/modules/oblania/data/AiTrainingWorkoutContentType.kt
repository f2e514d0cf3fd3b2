/*
 * Defines exactly two workout content types, EXERCISE and TASK.
 */
package com.quanebex.userapp.modules.oblania.data

enum class AiTrainingWorkoutContentType {

    EXERCISE,
    TASK

}
