/*
 * Wraps a cause; the public constructor fixes code at -1006, and the message is "-1006".
 */
package com.quanebex.userapp.shared.data

data class CancelGroupTrainingException private constructor(
    val code: Int,
    override val cause: Throwable?
) : Exception(
    (-1006).toString(),
    cause
) {
    constructor(cause: Throwable?) : this(-1006, cause)
}
