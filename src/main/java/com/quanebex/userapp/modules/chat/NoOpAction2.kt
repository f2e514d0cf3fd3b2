/*
 * A second parameterless callback that also performs no action.
 */
package com.quanebex.userapp.modules.chat

object NoOpAction2 : () -> Unit {
    override fun invoke() {
    }
}
