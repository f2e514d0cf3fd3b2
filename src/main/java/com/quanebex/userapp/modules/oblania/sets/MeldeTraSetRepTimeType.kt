/*
 * Lists the three set value kinds: REPS, RESISTANCE and TIME.
 */
package com.quanebex.userapp.modules.oblania.sets

enum class MeldeTraSetRepTimeType {
    REPS, RESISTANCE, TIME
}
