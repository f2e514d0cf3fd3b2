package com.norvorio.oblania.players.mediamode

/** No-op `onDone` callback used by RemainingLoad. */
private object RemainingLoadOnDone : () -> Unit {
    /**
     * Does nothing when called.
     */
    override fun invoke() {}
}
