package com.norvorio.community.entrypoint

import androidx.compose.runtime.MutableState

/**
 * Adapts setFlag to a plain (Boolean) -> Unit so screens can pass it as a toggle callback; the
 * callback may be null.
 */
internal class ToggleHandler(
    private val state: MutableState<Boolean>,
    private val callback: ((Boolean) -> Unit)?,
) : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
        setFlag(
            flagState = state,
            onChange = callback,
            value = value,
        )
    }
}

/**
 * Same handoff as reportError: the host's onChange takes the new value, otherwise flagState is
 * written directly.
 */
internal fun setFlag(
    flagState: MutableState<Boolean>,
    onChange: ((Boolean) -> Unit)?,
    value: Boolean
) {
    onChange?.invoke(value)
        ?: run { flagState.value = value }
}
