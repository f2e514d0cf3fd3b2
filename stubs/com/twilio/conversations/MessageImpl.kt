// Stand-in for Twilio Conversations' MessageImpl helper (no registry serves the SDK).
package com.twilio.conversations

import kotlinx.coroutines.Job

object MessageImpl {
    /** Cancels a pending request's job. */
    @JvmStatic
    fun b(job: Job) = job.cancel()
}
