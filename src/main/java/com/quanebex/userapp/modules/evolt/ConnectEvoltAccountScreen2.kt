package com.quanebex.userapp.modules.evolt

/**
 * Default text change handler for the Connect Evolt Account screen; does nothing.
 */
internal object ConnectEvoltAccountScreen2 : Function1<String, Unit> {
    /**
     * The text is dropped, so typing into a field wired to this handler changes nothing.
     */
    override fun invoke(it: String) {
    }
}
