/*
 * Wraps a cause; the public constructor fixes code at -1003, and the message is "-1003".
 */
package com.quanebex.userapp.shared.data

data class BookGroupTrainingException private constructor(
    val code: Int,
    override val cause: Throwable?
) : Exception(
    (-1003).toString(),
    cause
) {
    constructor(cause: Throwable?) : this(-1003, cause)
}
