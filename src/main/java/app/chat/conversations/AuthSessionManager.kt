/*
 * Another name for chat.ConversationsClientWrapper; both names refer to one type.
 */
package app.chat.conversations

typealias AuthSessionManager = chat.ConversationsClientWrapper
