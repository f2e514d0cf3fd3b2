/*
 * Keeps the arguments of one PhoneTextField call and replays them when that call's scope
 * recomposes.
 */
package com.quanebex.userapp.modules.evolt

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/**
 * Restart lambda that recomposes [PhoneTextField] with the same arguments.
 */
internal class PhoneTextField1(
	private val phone: String,
	private val isError: Boolean,
	private val isEnabled: Boolean,
	private val onValueChange: (String) -> Unit,
	private val changed: Int
) : Function2<Composer, Int, Unit> {
    /**
     * The arguments keep PhoneTextField's order, with the error flag before the enabled flag;
     * force is ignored.
     */
    override fun invoke(composer: Composer, force: Int) {
	    PhoneTextField(phone, isError, isEnabled, onValueChange, composer, updateChangedFlags(changed or 1))
    }
}
