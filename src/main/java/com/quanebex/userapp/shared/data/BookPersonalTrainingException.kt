/*
 * Wraps a cause; the public constructor fixes code at -1002, and the message is "-1002".
 */
package com.quanebex.userapp.shared.data

data class BookPersonalTrainingException private constructor(
    val code: Int,
    override val cause: Throwable?
) : Exception(
    (-1002).toString(),
    cause
) {
    constructor(cause: Throwable?) : this(-1002, cause)
}
