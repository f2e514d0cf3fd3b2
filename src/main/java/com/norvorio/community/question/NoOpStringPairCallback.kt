/*
 * Two-String callback that ignores both arguments and does nothing.
 */
package com.norvorio.community.question

internal object NoOpStringPairCallback: (String, String) -> Unit {

    override fun invoke(p1: String, p2: String) {
        // no op
    }
}
