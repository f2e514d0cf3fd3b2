/*
 * Stores a State and a flag mask so ShowProgress can be called again later with a given composer.
 * Before each call, the mask gets its lowest bit set and then goes through
 * Assertions.updateChangedFlags.
 */
package com.quanebex.userapp.modules.coaching.personal

import androidx.compose.runtime.Composer
import app.composition.Assertions
import com.quanebex.userapp.modules.coaching.data.State

internal class ShowProgressLambda(
    private val state: State,
    private val flags: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        ShowProgress(state, composer, Assertions.updateChangedFlags(flags or 1))
    }
}
