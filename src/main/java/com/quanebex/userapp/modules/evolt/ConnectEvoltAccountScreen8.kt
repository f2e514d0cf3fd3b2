/*
 * Holds every argument of one ConnectEvoltAccountScreen call, so the composable can be called
 * again with the same values when its scope recomposes.
 */
package com.quanebex.userapp.modules.evolt

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/**
 * Restart lambda that recomposes [ConnectEvoltAccountScreen] with the same arguments.
 */
internal class ConnectEvoltAccountScreen8(
	private val isLoading: Boolean,
	private val email: String,
	private val phone: String,
	private val errorType: EvoltAccountUiState.ErrorType,
	private val hasEmailError: Boolean,
	private val hasPhoneError: Boolean,
	private val termsAccepted: Boolean,
	private val onEmailChange: (String) -> Unit,
	private val onPhoneChange: (String) -> Unit,
	private val onNextClick: () -> Unit,
	private val onNoAccountClick: () -> Unit,
	private val content: @Composable () -> Unit,
	private val changed: Int,
	private val changed1: Int,
	private val defaults: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(
	    p1: Composer,
	    p2: Int
    ) {
	    // Bit 0 is set only in the first flags word, so changed = 2 becomes 3 and the call is not
	    // skipped; changed1 and defaults pass through as stored, and p2 is ignored.
	    ConnectEvoltAccountScreen(isLoading, email, phone, errorType, hasEmailError, hasPhoneError, termsAccepted,
		    onEmailChange, onPhoneChange, onNextClick, onNoAccountClick, content, p1,
		    updateChangedFlags(changed or 1), updateChangedFlags(changed1), defaults)
    }
}
