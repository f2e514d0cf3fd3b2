/*
 * Exception for coaching fragment failures; the cause-only constructor supplies a fixed default
 * message.
 */
package com.quanebex.userapp.modules.coaching

/**
 * Custom exception for CoachingFragment.
 */
internal data class CoachingFragmentException(
    override val message: String,
    override val cause: Throwable?
) : Exception(message, cause) {
    constructor(cause: Throwable?) : this("CoachingFragmentException", cause)
}
