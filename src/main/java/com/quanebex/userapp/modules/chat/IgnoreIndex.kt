/*
 * Discards the Int it receives and serves as a no-op (Int) -> Unit callback.
 */
package com.quanebex.userapp.modules.chat

internal object IgnoreIndex : (Int) -> Unit {
    override fun invoke(p1: Int) {
    }
}
