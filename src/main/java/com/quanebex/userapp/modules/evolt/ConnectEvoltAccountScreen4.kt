package com.quanebex.userapp.modules.evolt

/**
 * Default click handler for the Connect Evolt Account screen; does nothing.
 */
internal object ConnectEvoltAccountScreen4 : Function0<Unit> {
    /**
     * Clicking a control wired to this handler has no effect.
     */
    override fun invoke() {
    }
}
