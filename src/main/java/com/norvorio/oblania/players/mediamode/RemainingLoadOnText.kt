package com.norvorio.oblania.players.mediamode

/** No-op `onText` callback used by RemainingLoad. */
private object RemainingLoadOnText : (String) -> Unit {
    /**
     * Ignores the text it is given.
     */
    override fun invoke(s: String) {}
}
