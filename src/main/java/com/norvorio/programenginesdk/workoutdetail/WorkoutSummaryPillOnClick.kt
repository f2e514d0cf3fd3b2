/*
 * Turns an optional click callback into a plain function that does nothing when the callback is
 * null.
 */
package com.norvorio.programenginesdk.workoutdetail

private class WorkoutSummaryPillOnClick(
    private val onClick: (() -> Unit)?
) : () -> Unit {
    override fun invoke() {
        onClick?.invoke()
    }
}
