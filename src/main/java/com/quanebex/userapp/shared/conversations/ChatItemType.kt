/*
 * Distinguishes two kinds of chat item, Default and Wide.
 */
package com.quanebex.userapp.shared.conversations

enum class ChatItemType {
    Default,
    Wide,
}
