/*
 * Enumerates question browsing modes and maps integer pillar ids to tag strings.
 */
package com.norvorio.community.entrypoint

internal enum class BrowseQuestionType {
    Featured,
    Search,
    Trending,
    Pillar,
    MyQuestions,
    ForMe,
    Unanswered,
    Tag,
}

/**
 * Looking up an id that is not in this map with get returns null.
 */
internal val pillarTags: Map<Int, String> =
    mapOf(
        1 to "tag_training",
        2 to "tag_nutrition",
        3 to "tag_recovery",
        147 to "club_related",
    )
