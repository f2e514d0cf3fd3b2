/*
 * Keeps the arguments of one EmailTextField call and replays them when that call's scope
 * recomposes.
 */
package com.quanebex.userapp.modules.evolt

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/**
 * Restart lambda that recomposes [EmailTextField] with the same arguments.
 */
internal class EmailTextField1(
	private val email: String,
	private val isEnabled: Boolean,
	private val isError: Boolean,
	private val onValueChange: (String) -> Unit,
	private val changed: Int
) : Function2<Composer, Int, Unit> {
    /**
     * The force argument is unused; bit 0 is always set on the stored flags, so 0 becomes 1.
     */
    override fun invoke(composer: Composer, force: Int) {
	    EmailTextField(email, isEnabled, isError, onValueChange, composer, updateChangedFlags(changed or 1))
    }
}
