/*
 * Handles a like toggle for one question: true sends likePost with its id, pillar name and joined
 * tag labels, false sends unlikePost; both pass the current likedCount.
 */
package com.norvorio.community.question

import app.theme2.Question

class QuestionLikeToggle(
    private val question: Question,
    private val likeViewModel: LikeViewModel
) : (Boolean) -> Unit {
    override fun invoke(arg: Boolean) {
        val id = question.id
        if (arg) {
            // A question with no pillar reports an empty category.
            val pillarName = question.pillar?.name ?: ""
            // Tags are joined with the default ", " separator, so labels a and b become "a, b".
            likeViewModel.likePost(
                postId = id,
                contentId = "Question",
                contentCategory = pillarName,
                tags = question.tags.joinToString(transform = TagNameSelector),
                screen = "Question Details",
                position = question.likedCount
            )
        } else {
            likeViewModel.unlikePost(id, question.likedCount)
        }
    }
}
