/*
 * Int callback that ignores its argument and has no effect.
 */
package com.norvorio.community.question

internal object NoOpIntCallback: (Int) -> Unit {

    override fun invoke(p1: Int) {
        // no op
    }
}
