/*
 * Callback with no parameters that does nothing when invoked.
 */
package com.quanebex.userapp.modules.chat

object NoOpAction : () -> Unit {
    override fun invoke() {
    }

}
