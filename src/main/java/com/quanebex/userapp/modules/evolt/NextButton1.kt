/*
 * Stores the enabled flag, click handler and flags of one NextButton call so that call can be
 * replayed on recomposition.
 */
package com.quanebex.userapp.modules.evolt

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/**
 * Restart lambda that recomposes [NextButton] with the same arguments.
 */
internal class NextButton1(
	private val isEnabled: Boolean,
	private val onClick: () -> Unit,
	private val changed: Int
) : Function2<Composer, Int, Unit> {
    /**
     * The flags go first, matching NextButton's parameter order.
     */
    override fun invoke(composer: Composer, force: Int) {
	    NextButton(updateChangedFlags(changed or 1), composer, onClick, isEnabled)
    }
}
