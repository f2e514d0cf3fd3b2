/*
 * Waitlist-join failure carrying a numeric code as its message; the single-argument constructor
 * uses -1007.
 */
package com.quanebex.userapp.shared.data

data class JoinWaitlistException(val code: Int, override val cause: Throwable?) :
    Exception(code.toString(), cause) {
    constructor(cause: Throwable?) : this(-1007, cause)
}
