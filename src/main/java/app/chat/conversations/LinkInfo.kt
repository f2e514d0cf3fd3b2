/*
 * Pairs a URL with the start and end positions of its span in text.
 */
package app.chat.conversations

internal data class LinkInfo(
    val url: String,
    val startIndex: Int,
    val endIndex: Int,
)
