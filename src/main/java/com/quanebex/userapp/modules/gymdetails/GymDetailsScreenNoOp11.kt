/*
 * Parameterless callback object whose invocation has no effect at all.
 */
package com.quanebex.userapp.modules.gymdetails

private object GymDetailsScreenNoOp11 : () -> Unit {
    override fun invoke() = Unit
}
