/*
 * Replays a FindMatchText call, which takes only the composer and its flags.
 */
package com.quanebex.userapp.modules.evolt

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/**
 * Restart lambda that recomposes [FindMatchText].
 */
internal class FindMatchText1(
	private val changed: Int
) : Function2<Composer, Int, Unit> {
    /**
     * Sets bit 0 of the stored flags before the call.
     */
    override fun invoke(composer: Composer, force: Int) {
	    FindMatchText(composer, updateChangedFlags(changed or 1))
    }
}
