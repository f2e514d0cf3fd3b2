/*
 * Zero-argument adapter that runs the optional action, or nothing when null.
 */
package com.norvorio.programenginesdk.workoutdetail

internal class OptionalActionLambda(
    private val onAction: (() -> Unit)?,
) : Function0<Unit> {

    override fun invoke() {
        onAction?.invoke()
    }
}
