package com.norvorio.community.entrypoint

/**
 * Order matters if ordinal or values() order is relied on elsewhere.
 */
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
