/*
 * Keeps the click handler and flags of one NoAccountText call so it can be replayed when its scope
 * recomposes.
 */
package com.quanebex.userapp.modules.evolt

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/**
 * Restart lambda that recomposes [NoAccountText] with the same arguments.
 */
internal class NoAccountText2(
	private val onClick: () -> Unit,
	private val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, force: Int) {
	    // ORing 1 sets bit 0, so a stored 4 becomes 5.
	    val flags = updateChangedFlags(changed or 1)
	    NoAccountText(onClick, composer, flags)
    }
}
