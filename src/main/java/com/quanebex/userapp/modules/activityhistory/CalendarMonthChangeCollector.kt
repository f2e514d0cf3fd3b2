package com.quanebex.userapp.modules.activityhistory

import androidx.compose.foundation.gestures.f
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Runs the drag gesture detector on this pointer input scope and hands its events to
 * [onChanged].
 */
internal suspend fun PointerInputScope.collectMonthChanges(onChanged: (Boolean) -> Unit) {
    // Each call builds its own observer around onChanged, so no observer is shared between runs of
    // this pointer-input block.
    val collector = MonthChangeObserver(onChanged)
    f(collector)
}
