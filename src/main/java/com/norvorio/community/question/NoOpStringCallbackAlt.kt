/*
 * Another String callback that ignores its argument and does nothing.
 */
package com.norvorio.community.question

internal object NoOpStringCallbackAlt: (String) -> Unit {

    override fun invoke(p1: String) {
        // no op
    }
}
