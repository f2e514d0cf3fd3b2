/*
 * String callback that ignores its argument and has no effect.
 */
package com.norvorio.community.question

internal object NoOpStringCallback: (String) -> Unit {

    override fun invoke(p1: String) {
        // no op
    }
}
