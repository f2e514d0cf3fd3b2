/*
 * Wraps a cause; the public constructor fixes code at -1001, and the message is "-1001".
 */
package com.quanebex.userapp.shared.data

data class BookFitnessConsultationException private constructor(
    val code: Int,
    override val cause: Throwable?
) : Exception(
    (-1001).toString(),
    cause
) {
    constructor(cause: Throwable?) : this(-1001, cause)
}
