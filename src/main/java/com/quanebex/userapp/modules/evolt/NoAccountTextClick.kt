package com.quanebex.userapp.modules.evolt

/**
 * Click handler of the "no account" text; forwards to [onClick].
 */
internal class NoAccountTextClick(
	private val onClick: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
	    // Whatever onClick throws reaches the caller unchanged.
	    onClick.invoke()
    }
}
