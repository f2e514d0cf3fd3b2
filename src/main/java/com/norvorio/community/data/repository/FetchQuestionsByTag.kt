package com.norvorio.community.data.repository

import data.model.remote.PostsResponse
import services.BrowseQuestionHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fetches a page of questions carrying [tagId]. See [getQuestions] —
 * same shape, scoped to a tag.
 */
suspend fun BrowseQuestionHolder.getQuestionsByTag(
    tagId: String,
    page: Int,
    pageSize: Int,
): Result2<PostsResponse> = withContext(Dispatchers.IO) {
    try {
        // The tagId is forwarded unchanged; checking that it is valid is left to the service.
        service.getQuestionsByTag(
            tagId = tagId,
            page = page,
            pageSize = pageSize,
        )
    } catch (e: Exception) {
        // Cancellation also lands here, because CancellationException extends Exception.
        Result2.Failure(e)
    }
}
