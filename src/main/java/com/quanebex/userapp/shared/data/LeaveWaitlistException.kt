/*
 * Waitlist-leave failure carrying a numeric code as its message; the single-argument constructor
 * uses -1008.
 */
package com.quanebex.userapp.shared.data

data class LeaveWaitlistException(val code: Int, override val cause: Throwable?) :
    Exception(code.toString(), cause) {
    constructor(cause: Throwable?) : this(-1008, cause)
}
