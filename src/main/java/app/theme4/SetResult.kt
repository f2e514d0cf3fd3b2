package app.theme4

/**
 * Edits of one set from the player's bottom sheet; a null field was left unchanged.
 */
data class SetResult(
    val sessionId: Long,
    val setId: String,
    val repsOrSeconds: Int?,
    val setOrDrop: Int?,
    val unit: String?,
    val seconds: Double?,
    val laps: Double?,
    val rpm: String?,
    val weight: Double?,
    val rest: Int?,
    val note: String?
)
