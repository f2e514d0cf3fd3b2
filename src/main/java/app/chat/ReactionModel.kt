/*
 * Holds a single reaction identified only by its key string.
 */
package app.chat

data class ReactionModel(
    val key: String
)
