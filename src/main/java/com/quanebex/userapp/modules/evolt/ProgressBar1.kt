/*
 * Stores the loading flag and flags of one ProgressBar call so the call can be replayed on
 * recomposition.
 */
package com.quanebex.userapp.modules.evolt

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/**
 * Restart lambda that recomposes [ProgressBar] with the same arguments.
 */
internal class ProgressBar1(
	private val changed: Int,
	private val isLoading: Boolean
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, force: Int) {
	    // Bit 0 is set, so a stored 0 becomes 1.
	    val flags = updateChangedFlags(changed or 1)
	    ProgressBar(isLoading, composer, flags)
    }
}
