/*
 * Immutable reel record holding optional media URLs, the viewer's liked and viewed flags, counts
 * and an optional Parent.
 */
package app.theme2

import data.model.remote.Parent

/**
 * Every media URL is nullable, so callers must handle an absent source; postedDate is non-null
 * here, unlike in Question.
 */
data class Reel(
    val id: Int,
    val title: String,
    val body: String?,
    val member: Member?,
    val pillar: Pillar?,
    val thumbnailUrl: String?,
    val posterUrl: String?,
    val videoUrl: String?,
    val hlsUrl: String?,
    val firstSegmentUrl: String?,
    val transcriptUrl: String?,
    val isLiked: Boolean,
    val isViewed: Boolean,
    val likedCount: Int,
    val commentCount: Int,
    val visibility: Visibility?,
    val postedDate: Long,
    val tags: List<Tags.Tag>,
    val parent: Parent?,
    val threadText: String?,
    val linkText: String?,
    val linkUrl: String?
)
