/*
 * Two composable lambdas with identical bodies that differ only in the key given to
 * ComposableLambdaImpl. Each passes n_2.t(Modifier, 16f) and the composer to y_2.a. When changed
 * masked with 0x51 equals 16 and composer.t() returns true, composer.x() runs instead.
 */
package com.norvorio.programenginesdk.workoutdetail

import androidx.compose.foundation.layout.n_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import i0.y_2
import j0.b_2

/**
 * Spacer content used by the alternative workouts list.
 */
val alternativeWorkoutsPlaceholderLambda: ComposableLambdaImpl =
    ComposableLambdaImpl(
        -1241555699,
        { _: b_2, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 16 && composer.t()) {
                composer.x()
            } else {
                // With changed = 0 the mask yields 0, so this branch runs whatever composer.t()
                // returns; changed = 16 yields 16 and leaves the choice to composer.t().
                val modifier = n_2.t(Modifier, 16f)
                y_2.a(modifier, composer)
            }
        },
        false,
    )

val alternativeWorkoutsSpacerLambda: ComposableLambdaImpl =
    ComposableLambdaImpl(
        -2100718844,
        { _: b_2, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 16 && composer.t()) {
                composer.x()
            } else {
                val modifier = n_2.t(Modifier, 16f)
                y_2.a(modifier, composer)
            }
        },
        false,
    )
