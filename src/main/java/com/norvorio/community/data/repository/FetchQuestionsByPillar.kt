package com.norvorio.community.data.repository

import data.model.remote.PostsResponse
import services.BrowseQuestionHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fetches a page of questions for [pillarId]. See [getQuestions] —
 * same shape, scoped to a pillar.
 */
suspend fun BrowseQuestionHolder.getQuestionsByPillar(
    pillarId: String,
    page: Int,
    pageSize: Int,
): Result2<PostsResponse> = withContext(Dispatchers.IO) {
    try {
        // The pillarId is forwarded unchanged, so an empty or unknown id is left to the service.
        service.getQuestionsByPillar(
            pillarId = pillarId,
            page = page,
            pageSize = pageSize,
        )
    } catch (e: Exception) {
        // Cancellation also lands here, because CancellationException extends Exception.
        Result2.Failure(e)
    }
}
