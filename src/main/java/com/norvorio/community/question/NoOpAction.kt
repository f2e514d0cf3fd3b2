/*
 * Zero-argument action whose invocation has no effect, for any required callback.
 */
package com.norvorio.community.question

internal object NoOpAction: () -> Unit {

    override fun invoke() {
        // no op
    }
}
