/*
 * Immutable question record whose responses list nests further Question values. The parent fields
 * keep a parent's id, title, counts and liked state flat, beside the question's own fields.
 */
package app.theme2

import graphics.Color2

/**
 * memberId is kept beside the nullable member, and responsesCount is stored apart from the
 * responses list.
 */
data class Question(
    val id: Int,
    val title: String,
    val body: String,
    val memberId: Int,
    val member: Member?,
    val commentCount: Int,
    val isReel: Boolean,
    val thumbnailUrl: String,
    val isAnswered: Boolean,
    val isTrending: Boolean,
    val isLiked: Boolean,
    val likedCount: Int,
    val posterUrl: String,
    val tags: List<Tags.Tag>,
    val pillar: Pillar?,
    val responses: List<Question>,
    val responsesCount : Int,
    val visibility: Visibility?,
    val textColor: Color2?,
    val postedDate: Long?,
    val parentId: Int?,
    val parentTitle: String,
    val parentResponsesCount : Int,
    val parentLikedCount : Int,
    val parentIsLiked : Boolean,
    val videoUrl: String,
    val isPortrait: Boolean,
    val threadText: String?,
    val linkText: String?,
    val linkUrl: String?
)
