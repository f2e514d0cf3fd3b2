/*
 * Zero-argument action with no effect; OwnQuestionAction returns it when the action isn't allowed.
 */
package com.norvorio.community.question

internal object NoOpActionOwn: () -> Unit {

    override fun invoke() {
        // no op
    }
}
