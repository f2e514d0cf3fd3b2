package com.norvorio.oblania.players.mediamode

import app.workout.SetData

/** No-op `onSelect` callback used by RemainingLoad. */
private object RemainingLoadOnSelect : (SetData, String) -> Unit {
    /**
     * Ignores both the set and the text.
     */
    override fun invoke(setData: SetData, text: String) {}
}
