/*
 * Stateless singleton callback that returns Unit without doing anything.
 */
package com.quanebex.userapp.modules.gymdetails

private object GymDetailsScreenNoOp12 : () -> Unit {
    override fun invoke() = Unit
}
