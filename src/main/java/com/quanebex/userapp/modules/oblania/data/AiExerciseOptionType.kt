/*
 * Three exercise variants, declared in the order REGRESSION, PRESCRIBED, PROGRESSION.
 */
package com.quanebex.userapp.modules.oblania.data

enum class AiExerciseOptionType {
    REGRESSION,
    PRESCRIBED,
    PROGRESSION,
}
