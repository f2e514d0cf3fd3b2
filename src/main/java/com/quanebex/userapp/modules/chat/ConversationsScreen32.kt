/*
 * Singleton callback over a Long and two Strings; invoke ignores all three.
 */
package com.quanebex.userapp.modules.chat

internal object ConversationsScreen32 : Function3<Long, String, String, Unit> {
    override fun invoke(number: Long, first: String, second: String) {
    }
}
