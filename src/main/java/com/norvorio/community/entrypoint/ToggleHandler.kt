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
            onRefresh = callback,
            isRefreshRequired = value,
        )
    }
}

/**
 * Same handoff as reportError: the host's onRefresh decides the refresh, otherwise flagState is
 * written directly.
 */
internal fun setFlag(
    flagState: MutableState<Boolean>,
    onRefresh: ((Boolean) -> Unit)?,
    isRefreshRequired: Boolean
) {
    onRefresh?.invoke(isRefreshRequired)
        ?: run { flagState.value = isRefreshRequired }
}
