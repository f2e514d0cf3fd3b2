/*
 * Chat payload holding message text and a list of LinkInfo link spans.
 */
package app.chat.conversations

internal data class MessageItemData(
    val body: String,
    val linksList: List<LinkInfo>,
) : ChatPayload()
