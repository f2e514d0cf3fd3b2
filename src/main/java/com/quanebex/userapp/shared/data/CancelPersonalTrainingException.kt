/*
 * Wraps a cause; the public constructor fixes code at -1005, and the message is "-1005".
 */
package com.quanebex.userapp.shared.data

data class CancelPersonalTrainingException private constructor(
    val code: Int,
    override val cause: Throwable?
) : Exception(
    (-1005).toString(),
    cause
) {
    constructor(cause: Throwable?) : this(-1005, cause)
}
