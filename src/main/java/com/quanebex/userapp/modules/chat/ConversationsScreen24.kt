/*
 * A shared no-argument callback; invoking it returns at once without effect.
 */
package com.quanebex.userapp.modules.chat

internal object ConversationsScreen24 : Function0<Unit> {
    override fun invoke() {
    }
}
