package com.quanebex.userapp

import com.quanebex.userapp.shared.data.Environment

/** Pairs the current environment with the selected measure units type. */
class EnvironmentUnitsPair {
    /**
     * This only builds a Pair. It marks suspend but never suspends, so it fits suspending
     * combine-style callers.
     */
    suspend operator fun invoke(env: Environment, mu: com.quanebex.userapp.shared.utils.measurement.MeasureUnitsType) =
        Pair(env, mu)
}
