/*
 * Wraps a cause; the public constructor fixes code at -1004, and the message is "-1004".
 */
package com.quanebex.userapp.shared.data

data class CancelFitnessConsultationException private constructor(
    val code: Int,
    override val cause: Throwable?
) : Exception(
    (-1004).toString(),
    cause
) {
    constructor(cause: Throwable?) : this(-1004, cause)
}
