/*
 * Singleton one-String callback; each invoke returns at once, ignoring the value.
 */
package com.quanebex.userapp.modules.chat

internal object ConversationsScreen31 : Function1<String, Unit> {
    override fun invoke(value: String) {
    }
}
